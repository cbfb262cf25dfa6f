package com.brasatix.xmlwp;


public final class R {
    public static final class array {
        public static final int background_names=0x7f050006;
        public static final int background_values=0x7f050007;
        public static final int direction_names=0x7f050000;
        public static final int direction_values=0x7f050001;
        public static final int enableprime_names=0x7f050002;
        public static final int enableprime_values=0x7f050003;
        public static final int pathprime_names=0x7f050004;
        public static final int pathprime_values=0x7f050005;
    }
    public static final class attr {
        public static final int maxValue=0x7f010001;
        public static final int minValue=0x7f010000;
    }
    public static final class color {
        public static final int gray_color=0x7f070001;
        public static final int white_color=0x7f070000;
    }
    public static final class drawable {
        public static final int background_0=0x7f020000;
        public static final int background_1=0x7f020001;
        public static final int background_2=0x7f020002;
        public static final int background_3=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int sprite_left=0x7f020005;
        public static final int sprite_right=0x7f020006;
        public static final int sprite_vert_01=0x7f020007;
        public static final int sprite_vert_02=0x7f020008;
        public static final int sprite_vert_03=0x7f020009;
        public static final int sprite_vert_04=0x7f02000a;
        public static final int sprite_vert_05=0x7f02000b;
        public static final int sprite_vert_06=0x7f02000c;
        public static final int sprite_vert_07=0x7f02000d;
    }
    public static final class id {
        public static final int current_value=0x7f080000;
        public static final int max_value=0x7f080003;
        public static final int min_value=0x7f080002;
        public static final int seek_bar=0x7f080001;
    }
    public static final class layout {
        public static final int dialog_slider=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int background_desc=0x7f06000d;
        public static final int background_title=0x7f06000c;
        public static final int dialog_title_countsecondobjects=0x7f060007;
        public static final int dialog_title_speedprimeobject=0x7f060005;
        public static final int dialog_title_speedsecondobjects=0x7f060006;
        public static final int direction_desc=0x7f060009;
        public static final int direction_title=0x7f060008;
        public static final int enableprime_desc=0x7f06000b;
        public static final int enableprime_title=0x7f06000a;
        public static final int hello=0x7f060000;
        public static final int pathprime_desc=0x7f06000f;
        public static final int pathprime_title=0x7f06000e;
        public static final int settings=0x7f060003;
        public static final int summary=0x7f060004;
        public static final int wallp_name=0x7f060002;
    }
    public static final class styleable {
        public static final int[] com_brasatix_xmlwp_SeekBarPreference={
            0x7f010000, 0x7f010001
        };
        public static final int com_brasatix_xmlwp_SeekBarPreference_maxValue=1;
        public static final int com_brasatix_xmlwp_SeekBarPreference_minValue=0;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
