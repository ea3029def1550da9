/*
 * Compares dotted numeric version strings segment by segment, and reads the app's own versionName
 * from the PackageManager.
 */
package com.jalvivio.libcommonutil.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionUtils {
    
    /** 
     * @param version1 
     * @param version2 
     * @return 返回1，说明v1>v2;<br/>返回0，说明v1=v2;<br/>返回-1，说明v1<v2; 
     */
    public static int compareVersion(String version1, String version2) {
        try{
            // A null argument is caught below and reported as 0, meaning equal. A non-numeric
            // segment falls back to comparing the whole strings.
            if(version1.equals(version2)){
                return 0;
            }
            String[] v1 = version1.split("\\."); 
            String[] v2 = version2.split("\\."); 
            int diff =0; 
            int idx=0;
            // Stops at the first differing segment of the shared prefix: "1.2.10" against "1.2.9"
            // differs at index 2 by 1 and returns 1.
            for(idx=0; idx < Math.min(v1.length, v2.length);idx++){
                diff = Integer.parseInt(v1[idx])-Integer.parseInt(v2[idx]); 
                if(diff !=0){
                break;
                }
            } 
            if(diff == 0){  //v1相同v2前缀的情况
                // Only reached when no difference was found, so idx equals the shorter length;
                // extra zero segments are ignored, making "1.2.0" equal to "1.2" while "1.2.1" is
                // greater.
                for(int i = idx; i < v1.length; i++){
                    if(Integer.parseInt(v1[i]) > 0){
                        return 1;
                    }
                }
                for(int i = idx; i < v2.length; i++){
                    if(Integer.parseInt(v2[i]) > 0){
                        return -1;
                    }
                }
                return 0;
            }else{
                return diff > 0 ? 1 : -1; 
            }
        }catch(Exception e){
            if (version1 == null || version2 == null) {
                return 0;
            }
            // Equal strings returned earlier, so this fallback yields only 1 or -1.
            return version1.compareTo(version2) > 0 ? 1 : -1;
        }
    } 
    
    
    /**
     * 获取版本
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string, not null, signals that the package lookup failed.
            return "";
        }
    }
    
}
