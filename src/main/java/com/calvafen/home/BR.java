package com.calvafen.home;

/** The binding variable ids of this module's layouts, as data binding would generate them. */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 2;
}
