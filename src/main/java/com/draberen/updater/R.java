package com.draberen.updater;

public final class R {
    public static final class string {
        public static final int app_name = 2131755315;

        public static final int auto_update_var_wifi = 2131755343;

        public static final int check_update = 2131755450;

        public static final int check_update_fail = 2131755451;

        public static final int check_update_message = 2131755452;

        public static final int force_update__var_mobile = 2131755741;

        public static final int force_update__var_wifi = 2131755742;

        public static final int no_network = 2131756117;

        public static final int no_updated_version = 2131756135;

        public static final int os_update_dlg_cancel_btn = 2131756224;

        public static final int os_update_dlg_msg = 2131756225;

        public static final int os_update_dlg_ok_btn = 2131756226;

        public static final int os_update_dlg_title = 2131756227;

        public static final int ota_upate_hint = 2131756228;

        public static final int system_downloader_err = 2131756816;

        public static final int update_cancel = 2131757101;

        public static final int update_download = 2131757102;

        public static final int update_install = 2131757105;

        public static final int updating = 2131757111;

        private string() {
        }
    }

}
