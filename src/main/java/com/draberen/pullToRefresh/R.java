package com.draberen.pullToRefresh;

public final class R {

    public static final class anim {
        public static final int refresh_anim = 2130772001;

        private anim() {}
    }

    public static final class attr {
        public static final int back_ground = 2130968695;
        public static final int enablePullDown = 2130968880;
        public static final int enablePullUp = 2130968881;
        public static final int enableSwipe = 2130968882;
        public static final int pullUpStyle = 2130969229;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131099747;
        public static final int conversation_item_sender_color = 2131099846;
        public static final int item_focus_color = 2131099955;
        public static final int item_sender_color = 2131099957;
        public static final int load_more_pressed = 2131099968;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165262;
        public static final int activity_vertical_margin = 2131165263;

        private dimen() {}
    }

    public static final class drawable {
        public static final int load_more_item_selector = 2131231917;
        public static final int pull_to_refresh_anim_drawable = 2131232396;

        private drawable() {}
    }

    public static final class id {
        public static final int footer_refresh_icon = 2131296948;
        public static final int footer_refresh_text = 2131296949;
        public static final int load = 2131297300;
        public static final int load_more = 2131297301;
        public static final int load_more_text = 2131297305;
        public static final int loading = 2131297306;
        public static final int pull_to_refresh_foot = 2131297715;
        public static final int pull_to_refresh_head = 2131297716;
        public static final int pull_up_no_more_text = 2131297717;
        public static final int refresh = 2131297801;
        public static final int refresh_icon = 2131297802;
        public static final int refresh_text = 2131297803;

        private id() {}
    }

    public static final class layout {
        public static final int conversation_list_footer_view = 2131493082;
        public static final int pull_down_to_refresh_base_view = 2131493544;
        public static final int pull_to_refresh = 2131493545;
        public static final int pull_up_no_more = 2131493546;
        public static final int pull_up_to_refresh_base_view = 2131493547;

        private layout() {}
    }

    public static final class mipmap {
        public static final int pull_refresh_anim_01 = 2131623936;
        public static final int pull_refresh_anim_02 = 2131623937;
        public static final int pull_refresh_anim_03 = 2131623938;
        public static final int pull_refresh_anim_04 = 2131623939;
        public static final int pull_refresh_anim_05 = 2131623940;
        public static final int pull_refresh_anim_06 = 2131623941;
        public static final int pull_refresh_anim_07 = 2131623942;
        public static final int pull_refresh_anim_08 = 2131623943;
        public static final int pull_refresh_anim_09 = 2131623944;
        public static final int pull_refresh_anim_10 = 2131623945;
        public static final int pull_refresh_anim_11 = 2131623946;
        public static final int pull_refresh_anim_12 = 2131623947;
        public static final int pull_refresh_anim_13 = 2131623948;
        public static final int pull_refresh_anim_14 = 2131623949;
        public static final int pull_refresh_anim_15 = 2131623950;
        public static final int pull_refresh_anim_16 = 2131623951;
        public static final int pull_refresh_anim_17 = 2131623952;
        public static final int pull_refresh_anim_18 = 2131623953;
        public static final int pull_refresh_anim_19 = 2131623954;
        public static final int pull_refresh_anim_20 = 2131623955;
        public static final int pull_refresh_anim_21 = 2131623956;
        public static final int pull_refresh_anim_22 = 2131623957;
        public static final int pull_refresh_anim_23 = 2131623958;
        public static final int pull_refresh_anim_24 = 2131623959;
        public static final int pull_refresh_anim_25 = 2131623960;
        public static final int pull_refresh_anim_26 = 2131623961;
        public static final int pull_refresh_anim_27 = 2131623962;
        public static final int pull_refresh_anim_28 = 2131623963;
        public static final int pull_refresh_anim_29 = 2131623964;
        public static final int pull_refresh_anim_30 = 2131623965;
        public static final int pull_refresh_anim_31 = 2131623966;
        public static final int pull_refresh_anim_32 = 2131623967;
        public static final int pull_refresh_anim_33 = 2131623968;
        public static final int pull_refresh_anim_34 = 2131623969;
        public static final int pull_refresh_anim_35 = 2131623970;
        public static final int pull_refresh_anim_36 = 2131623971;
        public static final int pull_refresh_anim_37 = 2131623972;
        public static final int pull_refresh_anim_38 = 2131623973;
        public static final int pull_refresh_anim_39 = 2131623974;
        public static final int pull_refresh_anim_40 = 2131623975;
        public static final int pull_refresh_anim_41 = 2131623976;
        public static final int pull_refresh_anim_42 = 2131623977;
        public static final int pull_refresh_anim_43 = 2131623978;
        public static final int pull_refresh_anim_44 = 2131623979;
        public static final int pull_refresh_anim_45 = 2131623980;
        public static final int pull_refresh_anim_46 = 2131623981;
        public static final int pull_refresh_anim_47 = 2131623982;
        public static final int pull_refresh_anim_48 = 2131623983;
        public static final int pull_refresh_anim_49 = 2131623984;
        public static final int pull_refresh_anim_50 = 2131623985;
        public static final int pull_refresh_anim_51 = 2131623986;
        public static final int pull_refresh_anim_52 = 2131623987;
        public static final int pull_refresh_anim_53 = 2131623988;
        public static final int pull_refresh_anim_54 = 2131623989;
        public static final int pull_refresh_anim_55 = 2131623990;
        public static final int pull_refresh_anim_56 = 2131623991;
        public static final int pull_refresh_anim_57 = 2131623992;
        public static final int pull_refresh_anim_58 = 2131623993;
        public static final int pull_refresh_anim_59 = 2131623994;
        public static final int pull_refresh_anim_60 = 2131623995;
        public static final int pull_refresh_anim_61 = 2131623996;
        public static final int pull_refresh_anim_62 = 2131623997;
        public static final int pull_refresh_anim_63 = 2131623998;
        public static final int pull_refresh_anim_64 = 2131623999;
        public static final int pull_refresh_anim_65 = 2131624000;
        public static final int pull_refresh_anim_66 = 2131624001;
        public static final int pull_refresh_anim_67 = 2131624002;
        public static final int pull_refresh_anim_68 = 2131624003;
        public static final int pull_refresh_anim_69 = 2131624004;
        public static final int pull_refresh_anim_70 = 2131624005;
        public static final int pull_refresh_anim_71 = 2131624006;
        public static final int pull_refresh_anim_72 = 2131624007;
        public static final int pull_refresh_anim_73 = 2131624008;
        public static final int pull_refresh_anim_74 = 2131624009;
        public static final int pull_refresh_anim_75 = 2131624010;
        public static final int pull_refresh_anim_76 = 2131624011;
        public static final int pull_refresh_anim_77 = 2131624012;
        public static final int pull_refresh_anim_78 = 2131624013;
        public static final int pull_refresh_anim_79 = 2131624014;
        public static final int pull_refresh_anim_80 = 2131624015;
        public static final int pull_refresh_anim_81 = 2131624016;
        public static final int pull_refresh_anim_82 = 2131624017;
        public static final int pull_refresh_anim_83 = 2131624018;
        public static final int pull_refresh_anim_84 = 2131624019;
        public static final int pull_refresh_anim_85 = 2131624020;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131755315;
        public static final int pull_down_refreshing = 2131756360;
        public static final int pull_down_to_refresh = 2131756361;
        public static final int pull_down_to_release = 2131756362;
        public static final int pull_up_no_more = 2131756363;
        public static final int pull_up_refreshing = 2131756364;
        public static final int pull_up_to_load_more = 2131756365;
        public static final int pull_up_to_refresh = 2131756366;
        public static final int pull_up_to_release = 2131756367;

        private string() {}
    }

    public static final class style {
        public static final int ListShadowStyle = 2131820765;

        private style() {}
    }

    public static final class styleable {
        public static final int PullToRefreshListView_back_ground = 0;
        public static final int PullToRefreshListView_enablePullDown = 1;
        public static final int PullToRefreshListView_enablePullUp = 2;
        public static final int PullToRefreshListView_enableSwipe = 3;
        public static final int PullToRefreshListView_pullUpStyle = 4;
        public static final int[] PullToRefreshListView = {R.attr.back_ground, R.attr.enablePullDown, R.attr.enablePullUp, R.attr.enableSwipe, R.attr.pullUpStyle};

        private styleable() {}
    }
}
