/*
 * Declares suspend Retrofit calls for weather data and firmware lookup. The five weather calls
 * take an absolute URL through @Url, with a default, so they do not resolve against the client's
 * base URL. Their query parameters come only from the caller's map, and their response beans come
 * back unwrapped. The firmware call uses a relative path, so it resolves against the base URL and
 * returns a BaseBean wrapper.
 */
package com.telrolio.social.api

import com.telrolio.retrofit.base.BaseBean
import com.telrolio.social.bean.Weather7D
import com.telrolio.social.bean.WeatherCityPoiBean
import com.telrolio.social.bean.WeatherHistoryBean
import com.telrolio.social.bean.WeatherOceanTide
import com.telrolio.social.bean.WeatherPoiBean
import com.telrolio.update.bean.FirmwareInfo
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * A caller can override any weather default URL by passing url explicitly. The firmware default
 * for deviceTypes evaluates to "21"; several types are sent comma-joined, for example "21,22".
 */
interface CommonService {
    /**
     * 获取天气POI城市数据
     */
    @GET
    suspend fun getWeatherCityPoi(@Url url: String = "https://geoapi.qweather.com/v2/city/lookup", @QueryMap map:HashMap<String,String>): WeatherCityPoiBean

    /**
     * 获取天气POI潮汐数据
     */
    @GET
    suspend fun getWeatherTidePoi(@Url url: String = "https://geoapi.qweather.com/v2/poi/lookup", @QueryMap map:HashMap<String,String>): WeatherPoiBean

    /**
     * 获取天气历史数据
     */
    @GET
    suspend fun getWeatherHistory(@Url url: String = "https://datasetapi.qweather.com/v7/historical/weather", @QueryMap map:Map<String,String>): WeatherHistoryBean

    /**
     * 获取天气7天数据
     */
    @GET
    suspend fun getWeather7D(@Url url: String = "https://devapi.qweather.com/v7/weather/7d", @QueryMap map:Map<String,String>): Weather7D

    /**
     * 获取潮汐数据
     */
    @GET
    suspend fun getOceanTide(@Url url: String = "https://api.qweather.com/v7/ocean/tide", @QueryMap map:Map<String,String>): WeatherOceanTide

    /**
     * 根据设备类型获取固件信息
     */
    @GET("product/tblFirmwareUpdate/getFirmwareUpdate")
    suspend fun getFirmwareUpdate(@Query("deviceTypes") types: String = mutableListOf(21).joinToString(",")): BaseBean<List<FirmwareInfo>>
}
