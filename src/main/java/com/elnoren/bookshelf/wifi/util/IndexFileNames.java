/*
 * A list preloaded with two default index page names, "index.html" ahead of "index.htm".
 */
package com.elnoren.bookshelf.wifi.util;

import java.util.ArrayList;

final class IndexFileNames extends ArrayList<String> {

	IndexFileNames() {
		add("index.html");
		add("index.htm");
	}
}
