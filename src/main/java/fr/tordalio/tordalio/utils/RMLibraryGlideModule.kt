/*
 * LibraryGlideModule subclass that adds no registry or option changes of its own.
 */
package fr.tordalio.tordalio.utils

import com.bumptech.glide.module.LibraryGlideModule

class RMLibraryGlideModule: LibraryGlideModule() {
}
