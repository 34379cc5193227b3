// Stand-in for the AWS SDK regions, which can't be reached here: region names only, since every call goes to <tordalio.server.url>.
package com.amazonaws.regions

enum class Regions(val regionName: String) {
    EU_WEST_3("eu-west-3");

    override fun toString() = regionName
}

class Region private constructor(val name: String) {

    override fun toString() = name

    companion object {
        @JvmStatic
        fun getRegion(region: Regions) = Region(region.regionName)
    }
}
