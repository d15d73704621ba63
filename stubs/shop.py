# Stand-in for the shop's REST API: serves categories.csv (id,parent,name) on localhost by parent,
# page and per_page, and prints its address.
import csv, json, os
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

CATEGORIES = list(csv.reader(open(os.path.join(os.path.dirname(__file__), 'categories.csv'))))


class Shop(BaseHTTPRequestHandler):
    def do_GET(self):
        query = parse_qs(urlparse(self.path).query)
        parent, page, per_page = (int(query[name][0]) for name in ('parent', 'page', 'per_page'))
        found = [{'id': int(i), 'parent': int(p), 'name': n} for i, p, n in CATEGORIES if int(p) == parent]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(found[(page - 1) * per_page:page * per_page]).encode())


server = HTTPServer(('localhost', 0), Shop)
print(f'http://localhost:{server.server_port}/wp-json/wc/v3/', flush=True)
server.serve_forever()
