// Stand-in for com.yandex.runtime.Error (Yandex MapKit runtime), which no registry here serves.
// It is a stand-in, written from how this project calls it: the error handed to the search and
// suggest listeners. A stand-in search gives one when the device's geocoder fails.
package com.yandex.runtime

interface Error
