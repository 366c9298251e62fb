/*
 * Builds the files a watch dial needs and prepares its video. writeDialConfXml turns a
 * DialGenInput into a DialConf.xml file: it resolves element positions through getOffsetPosition,
 * which adds the global offset to a layout position, and falls back to fixed coordinates when the
 * layout has no entry. It hands the step, calories and heart blocks to appendComplicationXml.
 * cropVideoToFile suspends a coroutine while FFmpegKit scales and crops a video into a temporary
 * .part file, and it uses getFilePathFromUri to turn the source Uri into a path FFmpeg can open.
 * nextDialId hands out increasing numeric ids kept in a file under the public Documents directory,
 * serialized by dialIdLock.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;

import helper.CropCompleteCallback;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import timber.log.Timber;
import watchface.model.DialGenInput;
import watchface.model.StickerSpec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members and, being abstract, is never instantiated directly.
 */
public abstract class DialConfigUtil {
    /**
     * Monitor that nextDialId holds for the whole read, increment and write of the id file.
     */
    public static final Object dialIdLock = new Object();
    /**
     * Appends seven tag lines for one complication type, each indented four spaces and ending in a
     * newline: a show flag, the icon source and x/y, and the number source and x/y. The show flag
     * is 1 only when the dial's bottom element equals type, so at most one of the blocks written
     * for a dial is shown. Only "step", "calories" and "heart" produce output, and the calories
     * block uses kcal tag names. Any other type, including "power", appends nothing.
     */
    public static void appendComplicationXml(StringBuilder sb, DialGenInput dialGenInput, String type, String iconSrc, String numSrc, Pair iconPos, Pair numPos) {
        int show;
        // Both pairs must hold Numbers, and coordinates are truncated with intValue; a non-Number
        // element fails this cast with ClassCastException.
        int iconX = ((Number) iconPos.getFirst()).intValue();
        int iconY = ((Number) iconPos.getSecond()).intValue();
        int numX = ((Number) numPos.getFirst()).intValue();
        int numY = ((Number) numPos.getSecond()).intValue();
        String bottomElement = dialGenInput.getBottomElement();
        if (Intrinsics.areEqual(bottomElement, type)) {
            show = 1;
        } else {
            show = 0;
        }
        // The hashCode comparison only narrows the candidates; each branch still confirms the
        // exact string with equals before appending, so a different string that shares a hash
        // appends nothing.
        int typeHash = type.hashCode();
        if (typeHash != -168965370) {
            if (typeHash != 3540684) {
                if (typeHash != 99151942 || !type.equals("heart")) {
                    return;
                }
                sb.append("    <show_heart>" + show + "</show_heart>");
                sb.append('\n');
                sb.append("    <heart_src>" + iconSrc + "</heart_src>");
                sb.append('\n');
                sb.append("    <heart_x>" + iconX + "</heart_x>");
                sb.append('\n');
                sb.append("    <heart_y>" + iconY + "</heart_y>");
                sb.append('\n');
                sb.append("    <heart_num_src>" + numSrc + "</heart_num_src>");
                sb.append('\n');
                sb.append("    <heart_num_x>" + numX + "</heart_num_x>");
                sb.append('\n');
                sb.append("    <heart_num_y>" + numY + "</heart_num_y>");
                sb.append('\n');
                return;
            }
            if (type.equals("step")) {
                sb.append("    <show_step>" + show + "</show_step>");
                sb.append('\n');
                sb.append("    <step_src>" + iconSrc + "</step_src>");
                sb.append('\n');
                sb.append("    <step_x>" + iconX + "</step_x>");
                sb.append('\n');
                sb.append("    <step_y>" + iconY + "</step_y>");
                sb.append('\n');
                sb.append("    <step_num_src>" + numSrc + "</step_num_src>");
                sb.append('\n');
                sb.append("    <step_num_x>" + numX + "</step_num_x>");
                sb.append('\n');
                sb.append("    <step_num_y>" + numY + "</step_num_y>");
                sb.append('\n');
            }
        } else if (type.equals("calories")) {
            sb.append("    <show_kcal>" + show + "</show_kcal>");
            sb.append('\n');
            sb.append("    <kcal_src>" + iconSrc + "</kcal_src>");
            sb.append('\n');
            sb.append("    <kcal_x>" + iconX + "</kcal_x>");
            sb.append('\n');
            sb.append("    <kcal_y>" + iconY + "</kcal_y>");
            sb.append('\n');
            sb.append("    <kcal_num_src>" + numSrc + "</kcal_num_src>");
            sb.append('\n');
            sb.append("    <kcal_num_x>" + numX + "</kcal_num_x>");
            sb.append('\n');
            sb.append("    <kcal_num_y>" + numY + "</kcal_num_y>");
            sb.append('\n');
        }
    }

    /**
     * Turns a Uri into a filesystem path FFmpeg can open. A file Uri returns its own path. A
     * content Uri is streamed through the ContentResolver into a new cache file named with the
     * current time in milliseconds, and that file's absolute path is returned; any throwable
     * during the copy yields null. The copied cache files are not deleted by this method.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme != null) {
            int schemeHash = scheme.hashCode();
            if (schemeHash == 3143036) {
                if (scheme.equals("file")) {
                    return uri.getPath();
                }
            } else if (schemeHash == 951530617 && scheme.equals("content")) {
                // Content URIs are copied into the cache so FFmpeg can read them from a plain path.
                File file = new File(context.getCacheDir(), "ffkit_src_" + System.currentTimeMillis() + ".mp4");
                try {
                    InputStream input = context.getContentResolver().openInputStream(uri);
                    if (input != null) {
                        Throwable inputError = null;
                        try {
                            FileOutputStream output = new FileOutputStream(file);
                            Throwable outputError = null;
                            try {
                                // Copies in 8192-byte chunks; the nested try blocks record the
                                // first throwable, so closeFinally closes output and then input
                                // without hiding it, and the outer catch turns any failure into a
                                // null result.
                                ByteStreamsKt.copyTo(input, output, 8192);
                            } catch (Throwable th) {
                                outputError = th;
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(output, outputError);
                            }
                        } catch (Throwable th) {
                            inputError = th;
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(input, inputError);
                        }
                    }
                    return file.getAbsolutePath();
                } catch (Throwable th) {
                    return null;
                }
            }
        }
        // Reached for a null scheme and for any scheme other than exactly file or content;
        // uri.getPath() may itself return null.
        return uri.getPath();
    }

    // Reads the last dial id from the shared documents file, increments it and stores it back.
    public static String nextDialId(Context context) {
        File documentsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "");
        if (!documentsDir.exists()) {
            documentsDir.mkdirs();
        }
        File file = new File(documentsDir, ".dial_id.txt");
        // The lock spans read, increment and write, so two threads in this process cannot both
        // read the same last id and hand out a duplicate.
        synchronized (dialIdLock) {
            // Starting value used when the file is missing or holds no usable number, so the first
            // id handed out is 90000001.
            int lastId = 90000000;
            if (file.exists()) {
                try {
                    // Only the first line is read; the file is expected to hold nothing but the
                    // decimal digits of the last id.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.UTF_8), 8192);
                    String line;
                    Throwable readError = null;
                    try {
                        line = bufferedReader.readLine();
                    } catch (Throwable th) {
                        readError = th;
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(bufferedReader, readError);
                    }
                    // A null line (an empty file) or text that toIntOrNull rejects, including
                    // digits with surrounding whitespace, leaves lastId at the default.
                    Integer parsedId = line != null ? StringsKt.toIntOrNull(line) : null;
                    if (parsedId != null) {
                        lastId = parsedId;
                    }
                } catch (IOException e) {
                    // A read failure is only logged, and the sequence then continues from the
                    // default as if the file were absent.
                    e.printStackTrace();
                }
            }
            int nextId;
            // Keeps the result within int range: a stored 2147483646 or higher wraps to 90000001,
            // while a stored 90000005 becomes 90000006.
            if (lastId >= 2147483646) {
                nextId = 90000001;
            } else {
                nextId = lastId + 1;
            }
            // Truncates the file and rewrites it with only the new id's digits; a write failure is
            // only logged, and the new id is still returned.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] bytes = String.valueOf(nextId).getBytes(Charsets.UTF_8);
                fileOutputStream.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return String.valueOf(nextId);
        }
    }

    /**
     * Reads the first locale of the current configuration. It returns null when that locale's
     * language code starts with zh, and "en" for any other language.
     */
    public static final String getPreferredLanguage(Context context) {
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps the lowercasing independent of the device locale, so the zh prefix
        // check behaves the same on every device.
        String lowerCase = language.toLowerCase(locale);
        return StringsKt.startsWith(lowerCase, "zh", false) ? null : "en";
    }

    /**
     * Wraps a value in double quotes so that FFmpegKit keeps a path or filter string containing
     * spaces or commas together as one argument when it splits the command string.
     */
    public static String quote(String str) {
        return "\"" + str + "\"";
    }

    /**
     * Suspends the calling coroutine until FFmpeg has cropped uri to width x height, then resumes
     * it with a Boolean. The Continuation parameter and the Object return value follow the Kotlin
     * suspend convention: getResult returns the suspended marker while FFmpeg runs, or the value
     * itself if resume was already called. Encoding goes to a sibling .part file first, and
     * CropCompleteCallback receives the part file, the final file, the continuation and the input
     * path.
     */
    public static Object cropVideoToFile(Context context, Uri uri, int width, int height, String outputPath, Continuation<? super Boolean> continuation) {
        CancellableContinuationImpl<Boolean> cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        // Links this continuation to the caller's Job, so cancelling the caller runs the handler
        // registered further down.
        cancellable.initCancellability();
        Timber.d("开始进行裁剪........");
        File outputFile = new File(outputPath);
        File parentDir = outputFile.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }
        File partParent = outputFile.getParentFile();
        String name = outputFile.getName();
        // Derives the temporary name from the output name: "clip.mp4" gives "clip.part.mp4". A
        // name without a dot keeps its full name and gets an empty extension, so "clip" gives
        // "clip.part.".
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex != -1) {
            name = name.substring(0, dotIndex);
        }
        String fullName = outputFile.getName();
        final File partFile = new File(partParent, name + ".part." + StringsKt.substringAfterLast(fullName, '.', ""));
        final String inputPath = getFilePathFromUri(context, uri);
        if (inputPath == null) {
            // Without an input path the coroutine resumes at once with false, and FFmpeg is never
            // started.
            cancellable.resume(Boolean.FALSE, ErrorLogCallback.LOG_VARIANT_0);
        } else {
            // Scales the video so it covers the target box while keeping its aspect ratio, then
            // center-crops it to exactly width x height. For example, a 1920x1080 source with a
            // 400x400 target scales to about 711x400 and is cropped to 400x400. setsar=1 forces
            // square pixels, and yuv420p matches the -pix_fmt passed to libx264.
            String filter = "scale=" + width + ":" + height + ":force_original_aspect_ratio=increase,crop=" + width + ":" + height + ",setsar=1,format=yuv420p";
            // -y overwrites a leftover part file and -an drops audio. executeAsync returns at
            // once, so this method returns before encoding ends.
            FFmpegSession session = FFmpegKit.executeAsync("-y -i " + quote(inputPath) + " -vf " + quote(filter) + " -c:v libx264 -preset veryfast -crf 22 -pix_fmt yuv420p -an -f mp4 " + quote(partFile.getAbsolutePath()), new CropCompleteCallback(partFile, outputFile, cancellable, inputPath));
            // Registered after the session exists, so the cancellation handler receives that
            // session along with both files.
            cancellable.invokeOnCancellation(new CancelAndCleanup(outputFile, partFile, session));
        }
        return cancellable.getResult();
    }

    /**
     * Writes DialConf.xml into outputDir in a fixed tag order, replacing any existing file.
     * Positions come from getOffsetPosition, and the fixed fallbacks used for missing layout keys
     * do not get the offset added. Values, including the dial names, are inserted as given. Any
     * failure, such as the IllegalArgumentException for a non-directory or an IOException from
     * writing, propagates unchanged through sneakyThrow even though the method declares none.
     */
    public static void writeDialConfXml(File outputDir, DialGenInput dialGenInput) {
        try {
            if (!outputDir.isDirectory()) {
                throw new IllegalArgumentException("outputDir must be a directory");
            }
            Pair timePos = getOffsetPosition(dialGenInput, "time");
            if (timePos == null) {
                timePos = new Pair(127, 407);
            }
            int timeX = ((Number) timePos.getFirst()).intValue();
            int timeY = ((Number) timePos.getSecond()).intValue();
            Pair secPos = getOffsetPosition(dialGenInput, "sec");
            if (secPos == null) {
                // Without a layout sec position, the seconds digits are placed relative to the
                // time position: the default time (127, 407) gives (179, 70), and a layout time of
                // (100, 400) gives (152, 63).
                secPos = new Pair(timeX + 52, timeY - 337);
            }
            int secX = ((Number) secPos.getFirst()).intValue();
            int secY = ((Number) secPos.getSecond()).intValue();
            Pair weekPos = getOffsetPosition(dialGenInput, "week");
            if (weekPos == null) {
                weekPos = new Pair(39, 417);
            }
            int weekX = ((Number) weekPos.getFirst()).intValue();
            int weekY = ((Number) weekPos.getSecond()).intValue();
            String bottomElement = dialGenInput.getBottomElement();
            Pair iconPos;
            // The bottom element picks which layout key supplies the shared icon position; a null
            // or unknown element leaves the (238, 27) fallback in place.
            if (bottomElement != null) {
                switch (bottomElement) {
                    case "calories":
                        iconPos = getOffsetPosition(dialGenInput, "calories");
                        break;
                    case "step":
                        iconPos = getOffsetPosition(dialGenInput, "step");
                        break;
                    case "heart":
                        iconPos = getOffsetPosition(dialGenInput, "heart");
                        break;
                    case "power":
                        iconPos = getOffsetPosition(dialGenInput, "power");
                        break;
                    default:
                        iconPos = null;
                        break;
                }
            } else {
                iconPos = null;
            }
            if (iconPos == null) {
                iconPos = new Pair(238, 27);
            }
            int iconX = ((Number) iconPos.getFirst()).intValue();
            int iconY = ((Number) iconPos.getSecond()).intValue();
            String bottomElementForNum = dialGenInput.getBottomElement();
            Pair numPos;
            // The same choice is made for the number position, using the matching _num key, with
            // (332, 39) as the fallback.
            if (bottomElementForNum != null) {
                switch (bottomElementForNum) {
                    case "calories":
                        numPos = getOffsetPosition(dialGenInput, "calories_num");
                        break;
                    case "step":
                        numPos = getOffsetPosition(dialGenInput, "step_num");
                        break;
                    case "heart":
                        numPos = getOffsetPosition(dialGenInput, "heart_num");
                        break;
                    case "power":
                        numPos = getOffsetPosition(dialGenInput, "power_num");
                        break;
                    default:
                        numPos = null;
                        break;
                }
            } else {
                numPos = null;
            }
            if (numPos == null) {
                numPos = new Pair(332, 39);
            }
            int numX = ((Number) numPos.getFirst()).intValue();
            int numY = ((Number) numPos.getSecond()).intValue();
            Pair datePos = getOffsetPosition(dialGenInput, "date");
            if (datePos == null) {
                datePos = new Pair(156, 300);
            }
            int dateX = ((Number) datePos.getFirst()).intValue();
            int dateY = ((Number) datePos.getSecond()).intValue();
            // 5 is written when the video background is used and 0 otherwise, and only that case
            // writes the video tag instead of bg_x/bg_y.
            int bgType = dialGenInput.isUseVideoBg() ? 5 : 0;
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DialConfs>\n  <DialConf>\n");
            sb.append("    <id>" + dialGenInput.getDialId() + "</id>");
            sb.append('\n');
            sb.append("    <name>" + dialGenInput.getDialName() + "</name>");
            sb.append('\n');
            sb.append("    <name_en>" + dialGenInput.getDialNameEn() + "</name_en>");
            sb.append("\n    <screentype>0</screentype>\n    <dialtype>2</dialtype>\n");
            sb.append("    <coordinate_screen_width>" + dialGenInput.getBaseW() + "</coordinate_screen_width>");
            sb.append('\n');
            sb.append("    <coordinate_screen_height>" + dialGenInput.getBaseH() + "</coordinate_screen_height>");
            sb.append("\n    <support_scale>1</support_scale>\n");
            if (dialGenInput.isUseVideoBg()) {
                sb.append("    <video>res/video/bg.mp4</video>\n");
            } else {
                sb.append("    <bg_x>0</bg_x>\n    <bg_y>0</bg_y>\n");
            }
            sb.append("    <bg_type>" + bgType + "</bg_type>");
            sb.append("\n    <bg_interval>140</bg_interval>\n    <hour_pointer_src>res/pointer/hour.png</hour_pointer_src>\n");
            // Every pointer pivot is the screen centre found by integer division; for example, a
            // base width of 467 gives 233.
            sb.append("    <hour_pointer_x>" + dialGenInput.getBaseW() / 2 + "</hour_pointer_x>");
            sb.append('\n');
            sb.append("    <hour_pointer_y>" + dialGenInput.getBaseH() / 2 + "</hour_pointer_y>");
            sb.append("\n    <minute_pointer_src>res/pointer/min.png</minute_pointer_src>\n");
            sb.append("    <minute_pointer_x>" + dialGenInput.getBaseW() / 2 + "</minute_pointer_x>");
            sb.append('\n');
            sb.append("    <minute_pointer_y>" + dialGenInput.getBaseH() / 2 + "</minute_pointer_y>");
            sb.append("\n    <second_pointer_src>res/pointer/sec.png</second_pointer_src>\n    <second_pointer_type>1</second_pointer_type>\n");
            sb.append("    <second_pointer_x>" + dialGenInput.getBaseW() / 2 + "</second_pointer_x>");
            sb.append('\n');
            sb.append("    <second_pointer_y>" + dialGenInput.getBaseH() / 2 + "</second_pointer_y>");
            sb.append("\n    <time_hour_src>res/time.png</time_hour_src>\n    <time_min_src>res/time.png</time_min_src>\n    <time_sec_src>res/sec.png</time_sec_src>\n    <time_splt_src>res/time_splt.png</time_splt_src>\n    <time_splt_2_src>res/time_splt2.png</time_splt_2_src>\n    <time_splt_need_jump>0</time_splt_need_jump>\n");
            sb.append("    <time_x>" + timeX + "</time_x>");
            sb.append('\n');
            sb.append("    <time_y>" + timeY + "</time_y>");
            sb.append("\n    <need_reset_min>0</need_reset_min>\n");
            // The reset minute position follows the time position, so the default time x of 127
            // places it at 224.
            sb.append("    <reset_min_x>" + (timeX + 97) + "</reset_min_x>");
            sb.append('\n');
            sb.append("    <reset_min_y>" + timeY + "</reset_min_y>");
            sb.append('\n');
            sb.append("    <show_sec>" + (dialGenInput.isShowSec() ? 1 : 0) + "</show_sec>");
            sb.append("\n    <need_reset_sec>0</need_reset_sec>\n");
            sb.append("    <reset_sec_x>" + secX + "</reset_sec_x>");
            sb.append('\n');
            sb.append("    <reset_sec_y>" + secY + "</reset_sec_y>");
            sb.append("\n    <date_src>res/date.png</date_src>\n");
            sb.append("    <date_x>" + dateX + "</date_x>");
            sb.append('\n');
            sb.append("    <date_y>" + dateY + "</date_y>");
            sb.append("\n    <date_month_splt_src>res/month_splt.png</date_month_splt_src>\n    <date_day_splt_src>res/day_splt.png</date_day_splt_src>\n");
            sb.append("    <show_year>" + (dialGenInput.isShowYear() ? 1 : 0) + "</show_year>");
            sb.append("\n    <year_digits_type>0</year_digits_type>\n");
            sb.append("    <show_month>" + (dialGenInput.isShowMonth() ? 1 : 0) + "</show_month>");
            sb.append("\n    <month_type>0</month_type>\n    <month_src>res/month.png</month_src>\n    <need_reset_month>0</need_reset_month>\n    <month_x>0</month_x>\n    <month_y>0</month_y>\n");
            sb.append("    <show_day>" + (dialGenInput.isShowDay() ? 1 : 0) + "</show_day>");
            sb.append("\n    <need_reset_day>0</need_reset_day>\n    <day_x>0</day_x>\n    <day_y>0</day_y>\n    <need_split_day>0</need_split_day>\n    <split_day_x>76</split_day_x>\n    <split_day_y>0</split_day_y>\n    <week_num_src>res/week_num.png</week_num_src>\n");
            sb.append("    <week_x>" + weekX + "</week_x>");
            sb.append('\n');
            sb.append("    <week_y>" + weekY + "</week_y>");
            sb.append('\n');
            // Power has no branch in appendComplicationXml, so its block is written inline here.
            // It is shown only when the bottom element is power, and it always uses the shared
            // icon and number positions.
            sb.append("    <show_power_num>" + (Intrinsics.areEqual(dialGenInput.getBottomElement(), "power") ? 1 : 0) + "</show_power_num>");
            sb.append("\n    <power_src>res/power.png</power_src>\n");
            sb.append("    <power_src_x>" + iconX + "</power_src_x>");
            sb.append('\n');
            sb.append("    <power_src_y>" + iconY + "</power_src_y>");
            sb.append("\n    <power_num_src>res/power_num.png</power_num_src>\n    <power_sign_src>res/power_sign.png</power_sign_src>\n    <power_show_type>0</power_show_type>\n");
            sb.append("    <power_num_x>" + numX + "</power_num_x>");
            sb.append('\n');
            sb.append("    <power_num_y>" + numY + "</power_num_y>");
            sb.append('\n');
            // Step, calories and heart each prefer their own layout positions, even when they are
            // not the bottom element, and fall back to the shared icon and number positions. For
            // example, with heart as the bottom element and no step key, the hidden step block
            // reuses the heart coordinates, or the fallbacks if heart has none.
            Pair stepPos = getOffsetPosition(dialGenInput, "step");
            if (stepPos == null) {
                stepPos = new Pair(iconX, iconY);
            }
            Pair stepNumPos = getOffsetPosition(dialGenInput, "step_num");
            if (stepNumPos == null) {
                stepNumPos = new Pair(numX, numY);
            }
            appendComplicationXml(sb, dialGenInput, "step", "res/step.png", "res/step_num.png", stepPos, stepNumPos);
            Pair caloriesPos = getOffsetPosition(dialGenInput, "calories");
            if (caloriesPos == null) {
                caloriesPos = new Pair(iconX, iconY);
            }
            Pair caloriesNumPos = getOffsetPosition(dialGenInput, "calories_num");
            if (caloriesNumPos == null) {
                caloriesNumPos = new Pair(numX, numY);
            }
            appendComplicationXml(sb, dialGenInput, "calories", "res/kcal.png", "res/kcal_num.png", caloriesPos, caloriesNumPos);
            Pair heartPos = getOffsetPosition(dialGenInput, "heart");
            if (heartPos == null) {
                heartPos = new Pair(iconX, iconY);
            }
            Pair heartNumPos = getOffsetPosition(dialGenInput, "heart_num");
            if (heartNumPos == null) {
                heartNumPos = new Pair(numX, numY);
            }
            appendComplicationXml(sb, dialGenInput, "heart", "res/heart.png", "res/heart_num.png", heartPos, heartNumPos);
            List stickers = dialGenInput.getStickers();
            // Always writes exactly five sticker slots, numbered 1 to 5 and mapped to list indices
            // 0 to 4, and ignores any further stickers. A missing slot gets show 0, the default
            // res/stickerN.png source and position (0, 0), and a blank line follows each slot.
            for (int index = 1; index < 6; index++) {
                int listIndex = index - 1;
                StickerSpec stickerSpec = (StickerSpec) (listIndex >= 0 && listIndex < stickers.size() ? stickers.get(listIndex) : null);
                int show = stickerSpec != null && stickerSpec.isShow() ? 1 : 0;
                String src;
                if (stickerSpec == null || (src = stickerSpec.getSrc()) == null) {
                    src = "res/sticker" + index + ".png";
                }
                int x = stickerSpec != null ? stickerSpec.getX() : 0;
                int y = stickerSpec != null ? stickerSpec.getY() : 0;
                sb.append("    <show_stricker_" + index + ">" + show + "</show_stricker_" + index + ">");
                sb.append('\n');
                sb.append("    <stricker_src_" + index + ">" + src + "</stricker_src_" + index + ">");
                sb.append('\n');
                sb.append("    <stricker_x_" + index + ">" + x + "</stricker_x_" + index + ">");
                sb.append('\n');
                sb.append("    <stricker_y_" + index + ">" + y + "</stricker_y_" + index + ">");
                sb.append('\n');
                sb.append('\n');
            }
            // Writes the fixed values 4 and 3 for the step and kcal keep_number_length tags,
            // whatever the input holds.
            sb.append("    <step_keep_number_length>4</step_keep_number_length>");
            sb.append('\n');
            sb.append("    <kcal_keep_number_length>3</kcal_keep_number_length>");
            sb.append('\n');
            sb.append("  </DialConf>");
            sb.append('\n');
            sb.append("</DialConfs>");
            sb.append('\n');
            String string = sb.toString();
            File confFile = new File(outputDir, "DialConf.xml");
            Charset charset = Charsets.UTF_8;
            // The whole document is built in memory first, so the file is opened only after every
            // position is resolved; closeFinally closes the stream even when the UTF-8 write
            // throws.
            FileOutputStream fileOutputStream = new FileOutputStream(confFile);
            Throwable writeError = null;
            try {
                fileOutputStream.write(string.getBytes(charset));
            } catch (Throwable th) {
                writeError = th;
                throw th;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, writeError);
            }
        } catch (Throwable th) {
            // Rethrows the original throwable itself, not wrapped, so callers see an
            // IllegalArgumentException or FileNotFoundException unchanged.
            throw sneakyThrow(th);
        }
    }

    /**
     * Looks up key in the layout's position map and shifts it by the input's global offset; for
     * example, position (100, 200) with dx 5 and dy -3 gives (105, 197). It returns null when the
     * key is absent, and every caller in this class then uses its own fallback.
     */
    public static final Pair getOffsetPosition(DialGenInput dialGenInput, String key) {
        Pair position = (Pair) dialGenInput.getLayout().getPositions().get(key);
        if (position == null) {
            return null;
        }
        return new Pair(Integer.valueOf(dialGenInput.getOffset().getDx() + ((Number) position.getFirst()).intValue()), Integer.valueOf(dialGenInput.getOffset().getDy() + ((Number) position.getSecond()).intValue()));
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it is never checked at run time and the original throwable,
        // checked or not, propagates as it is. The RuntimeException return type is never produced
        // and only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
