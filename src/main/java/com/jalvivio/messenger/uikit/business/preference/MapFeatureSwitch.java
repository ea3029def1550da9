/*
 * Singleton switch for the map feature, read from a remote integer flag on every isEnabled call.
 * load does nothing.
 */
package com.jalvivio.messenger.uikit.business.preference;

import cn.testin.analysis.TestinApi;

import com.jalvivio.libcommonutil.util.DeviceUtil2;

public class MapFeatureSwitch extends ConfigProvider {
    public boolean isEnabled() {
        // 0 开启，1 仅在支持的机型上开启，其它值关闭
        int config = TestinApi.getIntegerFlag("smartisan_map_enable", 2);
        // The flag's default of 2 leaves the feature off when the flag is absent.
        return config == 0 || (config == 1 && DeviceUtil2.isSupportedModel());
    }

    private MapFeatureSwitch() {
    }

    public static MapFeatureSwitch getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void load() {

    }

    /**
     * The holder class defers creating the instance until the first getInstance call.
     */
    private static class SingletonHolder {
        private static final MapFeatureSwitch INSTANCE = new MapFeatureSwitch();
    }
}
