package com.example.multi;

public final class R {
	private R() {
		// Private Constructor will prevent the instantiation of this class directly
	}

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f07004b;

        public static final int activity_vertical_margin=0x7f07004c;

        private dimen() {}
    }

    public static final class drawable {

        public static final int ic_launcher=0x7f080092;

        private drawable() {}
    }

    public static final class id {
        public static final int ed_path=0x7f09005a;

        public static final int pb=0x7f0900c0;

        public static final int tv_info=0x7f090126;

        public static final int tv_info_size=0x7f090127;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main=0x7f0c001d;

        public static final int updiglog=0x7f0c0052;

        private layout() {}
    }

    public static final class menu {
        public static final int main=0x7f0d0000;

        private menu() {}
    }

    public static final class string {
        public static final int app_name=0x7f10002c;

        private string() {}
    }
}
