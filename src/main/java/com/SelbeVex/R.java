package com.SelbeVex;

public final class R
{
    private R() {}

    public static final class drawable
    {
        public static final int c103 = 0x7f080075;
        public static final int ic_launcher = 0x7f0800a1;


        private drawable() {}
    }


    public static final class string
    {
        public static final int app_name = 0x7f0f001d;


        private string() {}
    }


    public static final class style
    {
        public static final int AppBaseTheme = 0x7f100005;


        public static final int AppTheme = 0x7f100006;


        private style() {}
    }

}
