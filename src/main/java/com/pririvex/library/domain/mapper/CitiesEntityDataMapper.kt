/*
 * Normalises city and place search results from several sources into the common City model. The
 * sources are the SdekCity, BoxberryCity, NPCity and NPPlace types, Yandex MapKit suggestions and
 * Google Places autocomplete predictions. Each public function maps a nullable collection one to
 * one through a private converter, keeps the input order and returns an empty list for null input.
 * Every converter fills an id, a display name and an info line, and passes null and 0 as the
 * fourth and fifth City arguments. Only NP places also pass coordinates.
 */
package com.pririvex.library.domain.mapper

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.pririvex.library.data.model.BoxberryCity
import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.NPCity
import com.pririvex.library.data.model.NPPlace
import com.pririvex.library.data.model.SdekCity
import com.yandex.mapkit.search.SuggestItem

internal object CitiesEntityDataMapper {

    private fun transformSdek(item: SdekCity): City {
        // The id is converted to text, and a null id becomes "".
        val id = item.id?.toString().orEmpty()
        val name = item.cityName.orEmpty()
        // For example, region "Tver Oblast" and country "Russia" give the info "Tver Oblast,
        // Russia".
        val info = item.regionName + ", " + item.countryName
        return City(id, name, info, null, 0)
    }

    fun transformSdekCities(items: Collection<SdekCity>?): ArrayList<City> {
        val cities: ArrayList<City> = ArrayList()
        items?.forEach {
            cities.add(transformSdek(it))
        }
        return cities
    }

    private fun transformBoxberry(item: BoxberryCity): City {
        val id = item.id.orEmpty()
        val name = item.name.orEmpty()
        val info = item.regionName.orEmpty()
        return City(id, name, info, null, 0)
    }

    fun transformBoxberryCities(items: Collection<BoxberryCity>?): ArrayList<City> {
        val cities: ArrayList<City> = ArrayList()
        items?.forEach {
            cities.add(transformBoxberry(it))
        }
        return cities
    }

    private fun transformYandex(item: SuggestItem): City {
        // The suggestion's search text stands in as the id, and the title text becomes the name.
        val id = item.searchText
        val name = item.title.text
        val info = item.subtitle?.text.orEmpty()
        return City(id, name, info, null, 0)
    }

    fun transformYandexSearch(items: Collection<SuggestItem>?): ArrayList<City> {
        val cities: ArrayList<City> = ArrayList()
        items?.forEach {
            cities.add(transformYandex(it))
        }
        return cities
    }

    private fun transformGoogle(item: AutocompletePrediction): City {
        // Passing null as the match style returns plain text without highlight spans. The same
        // full text serves as both the name and the info.
        val name = item.getFullText(null).toString()
        return City(item.placeId, name, name, null, 0)
    }

    fun transformGoogleSearch(items: Collection<AutocompletePrediction>?): ArrayList<City> {
        val cities: ArrayList<City> = ArrayList()
        items?.forEach {
            cities.add(transformGoogle(it))
        }
        return cities
    }

    private fun transformNP(item: NPCity): City {
        val id = item.id.orEmpty()
        // Prefix and name are joined with one space, so "c." and "Lviv" give "c. Lviv".
        val name = "${item.titlePrefix} ${item.name}"
        val info = item.regionName.orEmpty()
        return City(id, name, info, null, 0)
    }

    fun transformNPCities(items: Collection<NPCity>?): ArrayList<City> {
        val cities: ArrayList<City> = ArrayList()
        items?.forEach {
            cities.add(transformNP(it))
        }
        return cities
    }

    private fun transformNPPlace(item: NPPlace): City {
        val id = item.id.orEmpty()
        // The name is split on colons. "Branch 5: Main St 10" gives the name "Branch 5" and the
        // info "Main St 10". Without a colon, both take the whole trimmed text. With several
        // colons, only the first and last parts are kept. A null name leaves both empty.
        val name = item.name?.split(":")?.firstOrNull()?.trim().orEmpty()
        val info = item.name?.split(":")?.lastOrNull()?.trim().orEmpty()
        // This is the only converter that passes latitude and longitude into City.
        return City(id, name, info, null, 0, item.latitude, item.longitude)
    }

    fun transformNPPlaces(items: Collection<NPPlace>?): ArrayList<City> {
        val cities: ArrayList<City> = ArrayList()
        items?.forEach {
            cities.add(transformNPPlace(it))
        }
        return cities
    }
}
