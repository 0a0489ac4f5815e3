package com.elnoren.bookshelf.wifi.util;

import java.util.ArrayList;

final class CommonUtilClosure extends ArrayList<String> {

	CommonUtilClosure() {
		add("index.html");
		add("index.htm");
	}
}
