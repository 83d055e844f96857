package com.valvovex.mojisms;

import com.valvovex.mojisms.backend.yahoo.WeatherResult;

/**
 * Passes each value to toWeatherData. A value that is not a WeatherResult makes the cast throw.
 */
final class WeatherResultMapper implements rx.functions.Func1 {
    private final WeatherProvider provider;

    private WeatherResultMapper(WeatherProvider provider) {
        this.provider = provider;
    }

    public static rx.functions.Func1 create(WeatherProvider provider) {
        return new WeatherResultMapper(provider);
    }

    @Override
    public Object call(Object o) {
        return provider.toWeatherData((WeatherResult) o);
    }
}
