// Stand-in for com.yandex.mapkit.layers.ObjectEvent (Yandex MapKit), which no registry here
// serves. It is a stand-in, written from how this project calls it: the event of an update of
// the user-location object, which the stand-in layer never sends.
package com.yandex.mapkit.layers

class ObjectEvent
