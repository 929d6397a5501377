package com.chad.library.adapter.base.d;

/**
 * Supported loading more view style.
 * <li>
 * {@link #a}
 * {@link #b}
 * {@link #c_3}
 * {@link #d_3}
 * </li>
 * <p>
 */
public final class b_2 extends a_2 {

    @Override
    public int d() {
        return com.nordania.xinan.R.layout.quick_view_load_more;
    }

    @Override
    protected int e() {
        return com.nordania.xinan.R.id.load_more_loading_view;
    }

    @Override
    protected int f() {
        return com.nordania.xinan.R.id.load_more_load_fail_view;
    }

    /**
     * This id is non-zero, so b() here depends only on the force flag.
     */
    @Override
    protected int g() {
        return com.nordania.xinan.R.id.load_more_load_end_view;
    }
}
