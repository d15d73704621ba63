/*
 * Shows a paged list of categories fetched over Retrofit and opens a subcategory dialog when one
 * is tapped. onViewCreated sets up the views, requests the first page, then watches the
 * NestedScrollView so that reaching the bottom fetches the next page. The isLoading and isLastPage
 * flags, currentPage and pageCount are shared between the scroll listener and the asynchronous
 * callbacks, and they gate when another request may start. categoryResponseList holds every loaded
 * item, and clicks index into it.
 */
package com.aldaro.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldaro.android.Api.ApiClient;
import com.aldaro.android.R;
import com.aldaro.android.adapter.CategoryAdapter;
import com.aldaro.android.common.Common;
import com.aldaro.android.interfaces.ItemClickListener;
import com.aldaro.android.model.CategoryResponse;
import com.aldaro.android.view.dialogfragment.SubcategoryFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment implements ItemClickListener {

    private Context mContext;
    private RecyclerView categoryRecycler;
    private CategoryAdapter categoryAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<CategoryResponse> categoryResponseList;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Upper bound checked against currentPage, not pageCount; with currentPage starting at 1, a
     * footer keeps being added until currentPage reaches 15.
     */
    private int TOTAL_PAGES  =15;
    private int currentPage  = PAGE_START;
    private static final int PAGE_START = 1;
    /**
     * Page number actually sent by getCategoryNext. It starts at 2 because the first request uses
     * PAGE_START, and it advances only on a successful response.
     */
    private int pageCount = 2;
    private ImageView loading;
    private NestedScrollView nested_layout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mContext = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init must run first: both request callbacks use loading and categoryAdapter, and the
        // listener below needs nested_layout.
        init(view);
        getCategoryFirstPage();
        // The bottom is reached when scrollY equals the content child's height minus the
        // viewport's height. Each such event, unless loading or past the last page, increments
        // currentPage and issues one request.
        nested_layout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Reached the bottom of the scroll content: load the next page
                if (!isLoading && !isLastPage && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))
                {
                    // Set before the request so further scroll events at the bottom don't start
                    // duplicate requests; every callback path in getCategoryNext resets it.
                    isLoading = true;
                    currentPage++;
                    getCategoryNext();

                }
            }
        });

    }

    private void getCategoryFirstPage() {

        // Requests PAGE_START. Unlike getCategoryNext, this callback never reads or resets
        // isLoading.
        ApiClient.getPostServices().getCategories(
                20,"YOUR_CONSUMER_KEY","YOUR_CONSUMER_SECRET",0
                ,PAGE_START).enqueue(new Callback<List<CategoryResponse>>() {
            @Override
            public void onResponse(Call<List<CategoryResponse>> call, Response<List<CategoryResponse>> response) {


                    // Only a successful response replaces the list; onFailure merely hides the
                    // indicator, and a non-success response leaves it visible.
                    if (response.isSuccessful())
                    {

                        // This list becomes the backing list for onItemClick, so it must be
                        // assigned before any click can occur.
                        categoryResponseList = response.body();
                        loading.setVisibility(View.GONE);
                        categoryAdapter.setData(categoryResponseList);
                        categoryRecycler.setAdapter(categoryAdapter);
                        // currentPage is still 1 here, so against a TOTAL_PAGES of 15 a footer is
                        // always added on first load.
                        if (currentPage <= TOTAL_PAGES)
                            categoryAdapter.addLoadingFooter();

                        else
                            isLastPage = true;
                    }




            }

            @Override
            public void onFailure(Call<List<CategoryResponse>> call, Throwable t)
            {
                loading.setVisibility(View.GONE);

            }
        });



    }

    private void getCategoryNext() {
        ApiClient.getPostServices().getCategories(
                20,"YOUR_CONSUMER_KEY","YOUR_CONSUMER_SECRET",0
                ,pageCount).enqueue(new Callback<List<CategoryResponse>>() {
            @Override
            public void onResponse(Call<List<CategoryResponse>> call, Response<List<CategoryResponse>> response)
            {

                if (response.isSuccessful())
                {

                    List<CategoryResponse> pageCategories = response.body();
                    // Appends to the list onItemClick reads, so items from later pages can be
                    // clicked by position too.
                    categoryResponseList.addAll(pageCategories);

                    // An empty page takes this branch. Apart from the setPro value and isLastPage,
                    // both branches do the same work.
                    if (pageCategories.size()<=0)
                    {
                        categoryAdapter.setPro(1);
                        categoryAdapter.removeLoadingFooter();
                        isLoading = false;
                        isLastPage = true;
                        categoryAdapter.addAll(pageCategories);
                        pageCount++;
                        // Example: the third bottom-scroll makes currentPage 4 and requests
                        // pageCount 4. Because 4 < 15, the footer comes back.
                        if (currentPage < TOTAL_PAGES)
                            categoryAdapter.addLoadingFooter();

                        else
                            isLastPage = true;
                    }
                    else
                    {
                        categoryAdapter.setPro(0);
                        categoryAdapter.removeLoadingFooter();
                        isLoading = false;
                        categoryAdapter.addAll(pageCategories);
                        pageCount++;
                        if (currentPage < TOTAL_PAGES)
                            categoryAdapter.addLoadingFooter();

                        else
                            isLastPage = true;
                    }



                }
                else
                {
                    // currentPage was already incremented but pageCount was not, so the next
                    // bottom-scroll asks for the same page number again.
                    isLoading = false;
                }


            }

            @Override
            public void onFailure(Call<List<CategoryResponse>> call, Throwable t) {
                isLoading = false;
            }
        });

    }

    private void init(View view) {

        categoryRecycler = view.findViewById(R.id.category_recycler);
        linearLayoutManager = new LinearLayoutManager(mContext);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter(mContext);
        categoryRecycler.setAdapter(categoryAdapter);
        loading = view.findViewById(R.id.loading);
        // Glide loads the loading drawable into the ImageView that the first-page callbacks later
        // hide.
        Glide.with(mContext).load(R.drawable.loading).into(loading);
        categoryAdapter.setClickListener(this);
        nested_layout = view.findViewById(R.id.nested);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Position is used directly as an index into categoryResponseList, which assumes adapter
        // rows line up with that list.
        CategoryResponse categoryResponse = categoryResponseList.get(position);
        // The selection reaches the dialog through static fields in Common rather than fragment
        // arguments, so these must be set before show is called.
        Common.PARENT_CATEGORY = categoryResponse.getId();
        Common.CATEGORY_NAME = categoryResponse.getName();
        SubcategoryFragment subcategoryFragment = new SubcategoryFragment();
        subcategoryFragment.show(getFragmentManager().beginTransaction(), "TAG");
    }
}
