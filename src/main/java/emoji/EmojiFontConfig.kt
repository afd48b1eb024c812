package emoji

class EmojiFontConfig(@JvmField val loader: FontMetadataLoader)
