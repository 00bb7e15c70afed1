/*
 * Names two wave-file formats plus UNKNOWN, found from a path's extension or from an exact name.
 */
package com.solnero.androidrecorder.data.enums

enum class EnAudioWaveFormat {
    WG1,
    WG2,
    UNKNOWN;

    override fun toString(): String {
        return this.name.uppercase()
    }

    /**
     * For example, WG1 gives ".WG1".
     */
    fun toSuffix(): String {
        return ".${this.name.uppercase()}"
    }

    companion object {
        /**
         * 获取音频文件的格式
         */
        fun getFormat(path: String?): EnAudioWaveFormat {
            // A null or empty path gives UNKNOWN. The extension check ignores case, so "a/b.wg2"
            // matches ".WG2" and gives WG2.
            return if (path.isNullOrEmpty()) UNKNOWN
            else when {
                path.uppercase().endsWith(".$WG1") -> WG1
                path.uppercase().endsWith(".$WG2") -> WG2
                else -> UNKNOWN
            }
        }

        fun toEnum(string: String): EnAudioWaveFormat {
            return try {
                // Unlike getFormat, this lookup is case-sensitive, so "wg1" gives UNKNOWN.
                EnAudioWaveFormat.valueOf(string)
            } catch (exception: Exception) {
                UNKNOWN
            }
        }
    }
}
