/*
 * Turns emoji in editable text into image spans and keeps the send statistics for them.
 * applyEmojiSpans walks the text one unit at a time. A built-in emoji gets a local image URI. A
 * private-use lead char followed by a code point is looked up as a package sticker; if the sticker
 * file is missing, its download is started and it gets no span this pass. When asked, each decoded
 * emoji is kept in a static list that reportPendingRecords turns into AnalyticsRecordTask jobs.
 * reportStickerRecords uploads the stored counts, and StickerReportCallback resets them when the
 * upload succeeds.
 */
package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.SendStickerRecord;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.StickerRecord;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.util.DimenUtils;
import com.valvovex.mojisms.util.FileDownloader;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmojiSpanProcessor {

    /**
     * Holds the emojis from the latest applyEmojiSpans call made with decodeRecord set. Each call
     * clears it first, so reportPendingRecords only ever sees the most recently decoded text.
     */
    private static List<Emoji> recordedEmojis = new ArrayList<>();

    /**
     * Names the image by the code point in lowercase hex, so 0x1F600 maps to 1f600.png in the
     * fixed folder.
     */
    private static Uri stickerFileUri(int unicode) {
        String format = "file:///data/data/com.valvovex.mojisms/app_sticker/dfff/%s.png";
        return Uri.parse(String.format(format, Integer.toHexString(unicode)));
    }

    /**
     * Looks in the app's private "sticker" directory for <hex packageId>/<hex unicode>.png;
     * package 0xE001 with code point 0x1F600 gives e001/1f600.png. An existing file returns its
     * URI. A missing file starts an asynchronous download to that same path and returns null at
     * once, so the caller draws nothing for it now and a later pass finds the file.
     */
    private static Uri resolveEmojiUri(int packageId, int unicode) {
        String p = Integer.toHexString(packageId);
        String s = Integer.toHexString(unicode);
        timber.log.Timber.d("hexPid %s, hexUnicode %s", p, s);
        Context context = AppComponents.getInstance().getContext();
        File dir = context.getDir("sticker", Context.MODE_PRIVATE);
        File file = new File(dir, p + "/" + s + ".png");
        timber.log.Timber.d("file path %s", file.getAbsolutePath());
        if (file.exists()) {
            timber.log.Timber.d("sticker exists");
            return Uri.fromFile(file);
        }

        String fmt = "https://cdn.example/sticker/emoji/%s/%s.png";
        String url = String.format(fmt, p, s);
        timber.log.Timber.d("download sticker %s", url);

        // The download runs on the schedulers from SchedulerProvider. Progress events go to
        // DownloadProgressAction and failures are logged, so nothing reaches the caller.
        FileDownloader.getInstance().download(url, file)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(
                        DownloadProgressAction.getInstance(),
                        new ErrorLogger() {
                            @Override
                            public void call(Object o) {
                                logError((Throwable) o);
                            }

                            @Override
                            public void logError(Throwable throwable) {
                                super.logError(throwable);
                                timber.log.Timber.e(throwable, "download sticker failed");
                            }
                        }
                );

        timber.log.Timber.d("getEmojiResource failed (%s, %s)", packageId, unicode);
        return null;
    }

    /**
     * Returns true only when the text is non-empty and holds exactly one unit, and that unit got a
     * span. The previous sticker spans are removed first, so calling this again on the same text
     * does not stack spans. With decodeRecord set, the decoded emojis replace the contents of
     * recordedEmojis.
     */
    public static boolean applyEmojiSpans(
            final Context context,
            final Spannable spannable,
            int defaultHeight,
            boolean useCustomDimension,
            int customWidth,
            int customHeight,
            boolean decodeRecord) {

        int length = spannable.length();
        StickerSpan[] oldSpans = spannable.getSpans(0, length, StickerSpan.class);
        for (int i = 0; i < oldSpans.length; i++) {
            // Remove existing sticker spans
            spannable.removeSpan(oldSpans[i]);
        }

        boolean justEmoji = true;
        int count = 0;
        // Clears the shared list even when decodeRecord is false, which discards records from an
        // earlier call that were not yet reported.
        recordedEmojis.clear();

        if (length == 0) {
            justEmoji = false;
        }

        // Span size in px, kept for the following characters
        int w = defaultHeight;
        // Size only changes for private-use stickers and then carries over to the units after
        // them. w takes customHeight and h takes customWidth, but the span is built as (h, w). A
        // sticker with custom 20 by 30 dp therefore ends up 20 dp wide and 30 dp tall.
        int h = defaultHeight;
        int unicodeLen;
        // unicodeLen is reset on each pass to the length of the unit just consumed, including any
        // trailing selector or keycap.
        for (int i = 0; i < length; i += unicodeLen) {
            count++;
            // A second unit means the text is not a single emoji.
            if (count == 2) {
                justEmoji = false;
            }

            unicodeLen = 0;
            boolean isLeadSurrogate = false;
            Uri uri = null;
            char c = spannable.charAt(i);

            boolean found = false;
            if (!found) {
                int codePoint = Character.codePointAt(spannable, i);
                unicodeLen = Character.charCount(codePoint);

                // The lead char is skipped, so i now points at the sticker's code point. For
                // U+E001 U+1F600, i moves from 0 to 1 and unicodeLen becomes 2. isLeadSurrogate
                // then pulls the span start back to 0, so the span covers 0 to 3. A lead char at
                // the end of the text leaves i equal to length and ends the loop.
                if (isPrivateUseCodePoint(codePoint)) {
                    // A private-use character is followed by the sticker's code point
                    i += unicodeLen;
                    if (i < spannable.length()) {
                        int next = Character.codePointAt(spannable, i);
                        unicodeLen = Character.charCount(next);
                        // Code points of 255 or below after a lead char get no span, so the text
                        // counts as not pure emoji.
                        if (next > 255) {
                            isLeadSurrogate = true;
                            uri = resolveEmojiUri(codePoint, next);
                            if (decodeRecord) {
                                recordedEmojis.add(new Emoji(codePoint, next));
                            }
                        }
                    }
                } else {
                    // Built-in emoji are recorded with a lead of 0, which marks them as outside
                    // any package.
                    if (isEmojiCodePoint(codePoint)) {
                        uri = stickerFileUri(codePoint);
                        if (decodeRecord) {
                            recordedEmojis.add(new Emoji(0, codePoint));
                        }
                    }
                    // -1 marks this path so the size update below is skipped and the current size
                    // is kept.
                    codePoint = -1;
                }

                if (codePoint != -1) {
                    if (useCustomDimension) {
                        w = DimenUtils.dpToPx(context, customHeight);
                        h = DimenUtils.dpToPx(context, customWidth);
                    } else {
                        h = w;
                    }
                }

                // Looks ahead for U+FE0F and U+20E3; the span covers them too.
                if (i + unicodeLen < length) {
                    int next = Character.codePointAt(spannable, i + unicodeLen);
                    // A variation selector, and a keycap right after it, are taken into the same
                    // span. U+261D U+FE0F gives a length of 2, or 3 when U+20E3 follows.
                    if (next == '\uFE0F') {
                        int selectorLen = Character.charCount(next);

                        if (i + unicodeLen + selectorLen < length) {
                            int keycap = Character.codePointAt(spannable, selectorLen + (i + unicodeLen));
                            if (keycap == '\u20E3') {
                                selectorLen += Character.charCount(keycap);
                            }
                        }
                        unicodeLen += selectorLen;
                    } else if (next == '\u20E3') {
                        unicodeLen += Character.charCount(next);
                    }
                }
            }

            // Any unit left without a URI, such as plain text or a sticker still downloading,
            // makes the result false.
            if (uri != null) {
                spannable.setSpan(
                        new StickerSpan(context, uri, h, w),
                        i - (isLeadSurrogate ? 1 : 0),
                        i + unicodeLen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } else {
                justEmoji = false;
            }
        }
        return justEmoji;
    }

    /**
     * This is the Basic Multilingual Plane private use area; such a char marks the start of a
     * package sticker.
     */
    private static boolean isPrivateUseCodePoint(int cpt) {
        return cpt >= 0xE000 && cpt <= 0xF8FF;
    }

    /**
     * Only these four ranges have built-in images; any other code point stays plain text.
     */
    private static boolean isEmojiCodePoint(int codePoint) {
        return (codePoint >= 0x1F600 && codePoint <= 0x1F64F)
                || (codePoint >= 0x1F910 && codePoint <= 0x1F918)
                || (codePoint >= 0x261D && codePoint <= 0x270D)
                || (codePoint >= 0x1F440 && codePoint <= 0x1F5E3);
    }

    /**
     * Queues one AnalyticsRecordTask per recorded emoji. The list is not cleared here, so a second
     * call before the next decode counts the same emojis again.
     */
    public static void reportPendingRecords() {
        DataRepository manager = DataRepository.getInstance();
        for (int i = 0; i < recordedEmojis.size(); i++) {
            Runnable job = AnalyticsRecordTask.create(manager, recordedEmojis.get(i));
            TaskRunner.execute(job);
        }
    }

    /**
     * Sends every sent-sticker record from the repository and returns early when there are none.
     * The same record objects go to StickerReportCallback, which zeroes their counts once the
     * upload succeeds. On failure the counts stay stored and go out again on the next call.
     */
    public static void reportStickerRecords() {
        DataRepository manager = DataRepository.getInstance();
        List<StickerRecord> records = manager.getSentStickerRecords();
        if (records.size() == 0) {
            return;
        }

        List<SendStickerRecord> list = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            final StickerRecord r = records.get(i);
            SendStickerRecord record = new SendStickerRecord();
            // A packageId of -1 is sent as null.
            if (r.packageId == -1) {
                record.packageId = null;
            } else {
                record.packageId = r.packageId;
            }
            record.unicode = r.unicode;
            record.count = r.sendCount;
            list.add(record);
        }
        MojismsApiClient.getInstance()
                .uploadStickerRecords(list)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(StickerReportCallback.create(records), new ErrorLogger() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        timber.log.Timber.e(throwable, "reportStickerRecords failed");
                    }
                });
    }
}
