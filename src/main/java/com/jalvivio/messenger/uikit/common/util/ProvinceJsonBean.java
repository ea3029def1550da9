/*
 * Plain data holder for a province-to-city-to-area tree: each province has a name and a list of
 * cities, and each city has a name and a list of area names, as the sample JSON in the comments
 * shows.
 */
package com.jalvivio.messenger.uikit.common.util;

import java.util.List;

public class ProvinceJsonBean
{

    /**
     * name : 北京市
     * city : [{"name":"北京市","area":["东城区","西城区","崇文区","宣武区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","平谷区","怀柔区","密云县"]}]
     */

    private String name;
    /**
     * The field is named city, but its accessors are getCityList and setCityList, so any mapping
     * that goes by field names uses city and any that goes by property names uses cityList.
     */
    private List<CityBean> city;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<CityBean> getCityList()
    {
        return city;
    }

    public void setCityList(List<CityBean> city)
    {
        this.city = city;
    }

    /**
     * Returns the same value as getName, so a picker row for a province shows only the province
     * name.
     */
    public String getPickerViewText()
    {
        return this.name;
    }

    /**
     * One city entry inside a province; area holds plain strings, with no further nesting.
     */
    public static class CityBean
    {
        /**
         * name : 北京市
         * area : ["东城区","西城区","崇文区","宣武区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","平谷区","怀柔区","密云县"]
         */

        private String name;
        private List<String> area;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public List<String> getArea()
        {
            return area;
        }

        public void setArea(List<String> area)
        {
            this.area = area;
        }

    }
}
