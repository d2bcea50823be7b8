/*
 * Picks one selected or followed place whose forecast entries have not yet been announced in the
 * current mode, turns them into an alert request, and later renders that request as a
 * notification. fetchRequest walks the candidate places in order. For each one it compares a text
 * digest of the forecast entries with the digest saved in LocalStore and returns a request for the
 * first place with new or not-yet-sent content. buildNotification reads the request's extras to
 * fill either four custom layouts or a plain big-text notification. Slot numbers live in companion
 * state that every instance shares for the life of the process.
 */
package app.push

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.Log
import app.alert.AlertRequest
import app.alert.AlertSender
import app.alert.ChatTarget
import android.app.Notification
import app.concurrent.StringDecoder
import app.notification.ActivityIntent
import app.notification.AlertNotification
import app.notification.RemoteViewBuilder
import app.notification.ShortcutNotification
import app.prefs.LocalStore
import app.repository.CityRepository
import app.repository.WeatherRepository
import app.util3.WeatherUnits
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.HomeActivity
import kotlin.jvm.internal.Ref

class AlarmPushHandler(chat: ChatTarget) : AlertSender(chat) {

    /**
     * The slot state is held only in memory and shared by all handlers, so after a process restart
     * the slot numbering starts again and earlier digests get fresh slots.
     */
    companion object {
        /**
         * Last position in the primary range, from 0 to 2; the slot actually used is this value
         * plus one.
         */
        var primarySlot = 0
        /**
         * Last position in the secondary range, from 0 to 4; the slot actually used is this value
         * plus eleven.
         */
        var secondarySlot = 0
        /**
         * These maps link a digest to its slot, one map per range; each slot belongs to at most
         * one digest, because taking a slot first removes whichever digest held it.
         */
        val primarySlotsByDigest = LinkedHashMap<String, Int>()
        val secondarySlotsByDigest = LinkedHashMap<String, Int>()
    }

    /**
     * silent picks which of the two sent-flags is read and written, and which mode marker goes
     * into the log label.
     */
    override suspend fun fetchRequest(city: Place?, forecast: ForecastResponse?, silent: Boolean): AlertRequest? {
        // Candidates are places flagged as location-selected or followed, kept in repository
        // order; if none is flagged, the first stored place is used, and if there are no places at
        // all nothing is sent.
        val candidates = ArrayList<Place>()
        val places = CityRepository.getCities()
        places.forEach { p ->
            if (p.isLocSelect || p.isFollow) candidates.add(p)
        }
        if (candidates.isEmpty() && places.isNotEmpty()) candidates.add(places[0])
        if (candidates.isEmpty()) return null
        // This mode marker is joined to the place label below, and that label is used only in the
        // log message.
        val prefix = "[" + (if (silent) StringDecoder.decode("", "") else StringDecoder.decode("", "")) + "]"
        // Candidates are tried in order and the method returns on the first one that yields a
        // request, so a later place is reached only when every earlier one had no forecast entries
        // or was already sent.
        for (index in candidates.indices) {
            val card = candidates[index]
            val squareName = "[" + card.id + "_" + card.nickname + "]" + prefix
            val strategy = WeatherRepository.getForecast(
                card.id,
                card.lat,
                card.lon,
                false
            )
            val snapshotList = strategy?.forecasts
            if (snapshotList != null && snapshotList.isNotEmpty()) {
                // Key for the sent-flag, built per subscription and per place; LocalStore keeps
                // this flag separately for the silent and the non-silent mode.
                val shellTag = "" + subscription.key + "_" + card.id
                // The digest joins every entry that has both a title and content, as
                // title,content; entries with a null title or content add nothing, so entries A/x
                // and B/y give "A,x;B,y;".
                var payloadDigest = ""
                snapshotList.forEach { snapshot ->
                    if (snapshot != null && snapshot.title != null && snapshot.content != null) {
                        payloadDigest = payloadDigest +
                            snapshot.title + ',' +
                            snapshot.content + ';'
                    }
                }
                val kvStore = LocalStore.store
                // The last digest is saved per coordinate pair, so places with the same lat and
                // lon share it.
                val keyLatLon = StringDecoder.decode("", "") + card.lat + StringDecoder.decode("", "") + card.lon
                val sbkeyLatLon = kvStore.getString(keyLatLon)
                val sbDynCounter = LocalStore.getIntByNameFlag(shellTag, silent)
                // When the content is unchanged it is sent only if this mode has not sent it yet,
                // and it is then marked as sent; a flag above zero skips to the next candidate.
                if (payloadDigest == sbkeyLatLon) {
                    if (sbDynCounter > 0) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        continue
                    }
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    LocalStore.storeIntByNameFlag(1, shellTag, silent)
                } else {
                    // When the content has changed, the new digest is saved, this mode is marked
                    // as sent and the other mode's flag is cleared, so the new content can also go
                    // out once in that mode.
                    val keyLatLon = StringDecoder.decode("", "") + card.lat + StringDecoder.decode("", "") + card.lon
                    kvStore.putString(keyLatLon, payloadDigest)
                    LocalStore.storeIntByNameFlag(1, shellTag, silent)
                    LocalStore.storeIntByNameFlag(0, shellTag, !silent)
                    Log.e(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + squareName + StringDecoder.decode("", "")
                    )
                }
                val total = snapshotList.size.toString()
                var previewTitle = snapshotList[0]?.title ?: ""
                // With several entries the title is left empty and the count carries the message,
                // while a single entry uses its own title; the text is the first entry's content,
                // or empty if it has none.
                val newsTitle = if (snapshotList.size > 1) "" else previewTitle
                previewTitle = snapshotList[0]?.content ?: ""
                val newsText = previewTitle
                // The slot key uses only the digest length, not its text, so two contents of equal
                // length for the same subscription and place get the same slot.
                val digest = shellTag + "_" + payloadDigest.length
                // Same content keeps its slot; new content takes the next slot of a small rotating range
                val extraRes = if (index == 0) {
                    var slotId = primarySlotsByDigest[digest]
                    if (slotId == null) {
                        primarySlot = (primarySlot + 1) % 3
                        val next = primarySlot + 1
                        // Removing the slot's old owner means that digest is given a new slot if
                        // it comes back.
                        primarySlotsByDigest.entries.removeIf { it.value == next }
                        primarySlotsByDigest[digest] = next
                        slotId = next
                    }
                    slotId
                } else {
                    var slotId = secondarySlotsByDigest[digest]
                    if (slotId == null) {
                        secondarySlot = (secondarySlot + 1) % 5
                        val next = secondarySlot + 11
                        secondarySlotsByDigest.entries.removeIf { it.value == next }
                        secondarySlotsByDigest[digest] = next
                        slotId = next
                    }
                    slotId
                }
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                // The extras carry the place id, nickname, entry count, title, text and the local
                // send time.
                val pairs = arrayOf(
                    Pair(StringDecoder.decode("", ""), card.id.toString()),
                    Pair(StringDecoder.decode("", ""), card.nickname),
                    Pair(StringDecoder.decode("", ""), total),
                    Pair(StringDecoder.decode("", ""), newsTitle),
                    Pair(StringDecoder.decode("", ""), newsText),
                    Pair(StringDecoder.decode("", ""), WeatherUnits.formatTimestampLocal(System.currentTimeMillis())),
                )
                val extras = mapOf(*pairs)
                return createRequest(silent, extras, extraRes)
            } else {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
            }
        }
        // Null when every candidate was skipped or had no forecast entries.
        return null
    }

    override suspend fun buildNotification(request: AlertRequest): Notification {
        val launchExtra = request.extras[StringDecoder.decode("", "")] ?: ""
        val detail = request.extras[StringDecoder.decode("", "")] ?: ""
        // The count is the number of entries; a missing or non-numeric value becomes 0, which acts
        // like 1 and keeps the single-entry title and launch mode 1.
        val count = try {
            request.extras[StringDecoder.decode("", "")]?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            0
        }
        // The title is held in a shared reference that the layout binders read when they run, so
        // they see the count-based title set below.
        val titleRef = Ref.ObjectRef<String>()
        titleRef.element = request.extras[StringDecoder.decode("", "")] ?: ""
        val subtitle = request.extras[StringDecoder.decode("", "")] ?: ""
        val footer = request.extras[StringDecoder.decode("", "")] ?: ""
        // With more than one entry the title becomes a formatted resource string that includes the
        // count; with 3 entries, for example, "3" is passed in.
        if (count > 1) {
            titleRef.element = MyApplication.appContext.getString(2131952528, count.toString())
        }
        // The custom path builds four layouts from the same title, detail and footer; only the
        // last two layouts also receive the subtitle.
        if (useCustomViews) {
            val remoteLayout = RemoteViewBuilder(
                R.layout.ll_local_dw,
                ViewUpdater(titleRef, 0, detail, footer)
            )
            val largeLayout = RemoteViewBuilder(
                R.layout.ll_local_data_d,
                NotificationViewBinder(titleRef, detail, footer)
            )
            val horizontalLayout = RemoteViewBuilder(
                R.layout.ll_local_swdt,
                NotificationTextBinder(titleRef, subtitle, detail, footer)
            )
            val verticalLayout = RemoteViewBuilder(
                R.layout.ll_local_sb_ht,
                NotificationTextBinderAlt(titleRef, subtitle, detail, footer)
            )
            // The launch mode is 2 for several entries and 1 otherwise, and the first page is
            // taken from the request's extras.
            val launchIntent = HomeActivity.buildIntent(
                subscription.id,
                request.silent,
                if (count > 1) 2 else 1,
                firstPage = launchExtra
            )
            return AlertNotification(
                request.channelId,
                remoteLayout,
                largeLayout,
                horizontalLayout,
                verticalLayout,
                ActivityIntent(request.notificationId, launchIntent),
                null,
                false,
                getIfUnlocked()
            ).build()
        }
        // The plain path puts the subtitle, a line break, the detail, a separator and the footer
        // into a single styled big-text body.
        val title = titleRef.element
        val bodyBuilder = SpannableStringBuilder()
        bodyBuilder.append(subtitle).append('\n')
        bodyBuilder.append(detail)
        bodyBuilder.append(StringDecoder.decode("", ""))
        bodyBuilder.append(footer)
        val bigText = SpannedString(bodyBuilder)
        val launchIntent = HomeActivity.buildIntent(
            subscription.id,
            request.silent,
            if (count > 1) 2 else 1,
            firstPage = launchExtra
        )
        return ShortcutNotification(
            subscription,
            request.channelId,
            title,
            bigText,
            2131232072,
            ActivityIntent(request.notificationId, launchIntent),
            getIfUnlocked()
        ).build()
    }
}
