package fr.tordalio.tordalio.utils.viewPagerTransformers
