/*
 * Seven public static colour ints for edited text, usable directly wherever Android takes an ARGB
 * colour.
 */
package com.eltaza.data;

/**
 * 编辑文字可选的颜色（不透明ARGB）
 */
public class FontColor
{
	public static int black = 0xFF000000;
	public static int gray = 0xFF888888;
	public static int red = 0xFFE53935;
	public static int orange = 0xFFFB8C00;
	public static int green = 0xFF43A047;
	public static int blue = 0xFF1E88E5;
	public static int purple = 0xFF8E24AA;
}
