/*
 * Shared string fragments for SQL keywords, punctuation, boolean words and result names, available
 * to any class that implements or references this interface.
 */
package com.bririvio.util;

public interface StringConstants {
	String AND = " AND ";
	String SPACE = " ";
	String ORDER_BY = "order by";
	String COMMA = ",";
	String WHERE = "where";
	String EMPTY_STRING = "";
	String TRUE = "true";
	String FALSE = "false";
	String ERROR = "forwardToError";
	String SUCCESS = "success";
	String SLASH = "/";
	/**
	 * 问号
	 */
	String QUERSTION = "?";

	String EQUAL = "=";
	String SELECT = "select";
}
