/*
 * Dialog that lists the subcategories of the category last stored in Common. Its view is a plain
 * RecyclerView built in code. Creating the view starts one request for page 1 of up to 100
 * children of Common.PARENT_CATEGORY, and this fragment is that request's callback.
 */
package com.aldaro.android.view.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaro.android.Api.ApiClient;
import com.aldaro.android.adapter.CategoryAdapter;
import com.aldaro.android.common.Common;
import com.aldaro.android.model.CategoryResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubcategoryFragment extends DialogFragment implements Callback<List<CategoryResponse>> {

    private CategoryAdapter subcategoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both Common.CATEGORY_NAME and PARENT_CATEGORY are read here, so callers must set them
        // before showing the dialog.
        getDialog().setTitle(Common.CATEGORY_NAME);
        RecyclerView subcategoryRecycler = new RecyclerView(getContext());
        subcategoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        subcategoryAdapter = new CategoryAdapter(getContext());
        subcategoryRecycler.setAdapter(subcategoryAdapter);
        ApiClient.getPostServices().getCategories(
                100, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", Common.PARENT_CATEGORY, 1).enqueue(this);
        return subcategoryRecycler;
    }

    @Override
    public void onResponse(Call<List<CategoryResponse>> call, Response<List<CategoryResponse>> response) {
        // ApiClient's executor posts callbacks to the main looper, so the adapter can be changed
        // here; setData replaces any rows already shown.
        if (response.isSuccessful())
            subcategoryAdapter.setData(response.body());
    }

    /**
     * A failed request leaves the list empty and shows nothing to the user.
     */
    @Override
    public void onFailure(Call<List<CategoryResponse>> call, Throwable t) {
    }
}
