/*
 * The xml resource is parsed once, during construction; the parser walks events until the end of
 * the document and keeps only start tags named caller.
 */
package ro.torvatro.povesti.desene.app.androidauto

import android.content.Context
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

/**
 * The callers allowed to browse the app's media, read from an xml resource of
 * `<caller name="..." package="..."/>` entries: package name to caller name.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {

    private val allowedCallers: Map<String, String> = buildMap {
        val parser = context.resources.getXml(xmlResId)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "caller") {
                // getAttributeValue with a null namespace reads attributes without a prefix; a
                // repeated package overwrites its earlier name, so the last entry wins.
                put(parser.getAttributeValue(null, "package"), parser.getAttributeValue(null, "name"))
            }
        }
    }
}
