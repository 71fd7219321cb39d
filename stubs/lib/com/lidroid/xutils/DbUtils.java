// Stand-in for xUtils 2's DbUtils: the app holds a reference but calls nothing on it.
package com.lidroid.xutils;

public class DbUtils {
}
