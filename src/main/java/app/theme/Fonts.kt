/*
 * The app's typefaces, loaded once by load (MainActivity calls it before building the first
 * screen). The files in res/font are DejaVu: the mono family for mono*, DejaVu Sans for saira*
 * and DejaVu Sans Condensed Bold for cond*.
 */
package app.theme

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.talvorix.jackdin.tv.R

object Fonts {
    @JvmStatic lateinit var mono: Typeface
    @JvmStatic lateinit var monoMedium: Typeface
    @JvmStatic lateinit var monoBold: Typeface
    @JvmStatic lateinit var saira: Typeface
    @JvmStatic lateinit var sairaMedium: Typeface
    @JvmStatic lateinit var sairaSemi: Typeface
    @JvmStatic lateinit var condBold: Typeface
    @JvmStatic lateinit var condXBold: Typeface

    @JvmStatic
    fun load(context: Context) {
        mono = ResourcesCompat.getFont(context, R.font.mono)!!
        monoMedium = mono
        monoBold = ResourcesCompat.getFont(context, R.font.mono_bold)!!
        saira = ResourcesCompat.getFont(context, R.font.saira)!!
        sairaMedium = saira
        sairaSemi = ResourcesCompat.getFont(context, R.font.saira_semi)!!
        condBold = ResourcesCompat.getFont(context, R.font.cond_bold)!!
        condXBold = condBold
    }
}
