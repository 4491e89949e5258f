package com.galvimex.andmaraphon;

/**
 * Binding-variable ids of this module. The binding classes compare variable ids with these
 * numbers, and DataBinderMapperImpl's InnerBrLookup names them: the values must not change.
 */
public class BR {
  public static final int _all = 0;

  public static final int callbacks = 1;

  public static final int day = 2;

  public static final int friend = 3;

  public static final int handler = 4;

  public static final int hour = 5;

  public static final int invitation = 6;

  public static final int isWhiteBg = 7;

  public static final int item = 8;

  public static final int menuItem = 9;

  public static final int minute = 10;

  public static final int onWhiteBg = 11;

  public static final int second = 12;

  public static final int showDays = 13;

  public static final int sportApp = 14;

  public static final int title = 15;

  public static final int trophy = 16;

  public static final int value = 17;
}
