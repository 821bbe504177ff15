// Stand-in for the maker's babyutil library (not available): pinyin, English-Chinese lookups and spoken words.
package com.obmebex.babyutil.lang;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmebex.babyutil.audio.AudioHelper;
import com.obmebex.babyutil.audio.PlayOptions;
import com.obmebex.babyutil.media.Sound;

import common.core.app.AppContextHolder;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.Normalizer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageHelper {
    private static final String[] INITIALS = {"zh", "ch", "sh", "b", "p", "m", "f", "d", "t", "n", "l",
            "g", "k", "h", "j", "q", "x", "r", "z", "c", "s", "y", "w"};
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Speech> speeches = new ConcurrentHashMap<String, Speech>();
    private static Map<String, List<String>> dictionary;
    private static TextToSpeech tts;
    private static int utterances;

    static {
        FORMAT.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
    }

    /** The text spoken in the locale; '`' and '+' marks are not spoken. */
    public static Sound getPronunciation(String text, Locale locale) {
        return new Speech(text.replace("`", "").replace("+", ""), locale);
    }

    public static Sound getCharacterSound(String ch) {
        return getPronunciation(ch, Locale.CHINESE);
    }

    /** Toned pinyin of the first character, each '+' after it picking its next reading; null when it has none. */
    public static String getPinyin(String ch) {
        String s = ch.replace("`", "");
        if (s.isEmpty()) {
            return null;
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(s.charAt(0), FORMAT);
            if (readings == null || readings.length == 0) {
                return null;
            }
            // pinyin4j marks the third tone with a breve (hăo); pinyin writes a caron (hǎo).
            String pinyin = Normalizer.normalize(readings[Math.min(pluses(s), readings.length - 1)], Normalizer.Form.NFD);
            return Normalizer.normalize(pinyin.replace('\u0306', '\u030C'), Normalizer.Form.NFC);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getInitial(String tonelessPinyin) {
        if (tonelessPinyin != null) {
            for (String initial : INITIALS) {
                if (tonelessPinyin.startsWith(initial)) {
                    return initial;
                }
            }
        }
        return null;
    }

    public static String removeTones(String pinyin) {
        if (pinyin == null) {
            return null;
        }
        // Only the four tone marks go; the diaeresis of ü stays.
        String bare = Normalizer.normalize(pinyin, Normalizer.Form.NFD).replaceAll("[\u0300\u0301\u0304\u0306\u030C]", "");
        return Normalizer.normalize(bare, Normalizer.Form.NFC);
    }

    /** The Chinese for an English word from the dictionary asset, each trailing '+' picking the next entry; null when absent. */
    public static String getTranslation(String english) {
        String word = english.replace("`", "");
        int n = pluses(word);
        List<String> list = dictionary().get(word.substring(0, word.length() - n).toLowerCase(Locale.ENGLISH));
        return list == null || list.isEmpty() ? null : list.get(Math.min(n, list.size() - 1));
    }

    private static int pluses(String s) {
        int n = 0;
        while (n < s.length() && s.charAt(s.length() - 1 - n) == '+') {
            n++;
        }
        return n;
    }

    private static synchronized Map<String, List<String>> dictionary() {
        if (dictionary == null) {
            try (Reader in = new InputStreamReader(AppContextHolder.getContext().getAssets().open("dict/en-zh.json"), "UTF-8")) {
                dictionary = new Gson().fromJson(in, new TypeToken<Map<String, List<String>>>() {}.getType());
            } catch (IOException e) {
                Log.w("LanguageHelper", "no dictionary", e);
            }
            if (dictionary == null) {
                dictionary = Collections.emptyMap();
            }
        }
        return dictionary;
    }

    private static synchronized TextToSpeech engine() {
        if (tts == null) {
            tts = new TextToSpeech(AppContextHolder.getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String id) {
                }

                @Override
                public void onDone(String id) {
                    finished(id);
                }

                @Override
                public void onError(String id) {
                    finished(id);
                }
            });
        }
        return tts;
    }

    private static void finished(final String id) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Speech speech = speeches.remove(id);
                if (speech != null && id.equals(speech.utterance)) {
                    speech.utterance = null;
                    AudioHelper.release(speech);
                    speech.dispatchEnd();
                }
            }
        });
    }

    /** Speaks its text through the shared engine; it holds its channel while it speaks. */
    private static class Speech extends Sound {
        private final String text;
        private final Locale locale;
        private String utterance;

        Speech(String text, Locale locale) {
            this.text = text;
            this.locale = locale;
            engine(); // the engine starts binding now, so it is ready by the time the text is played
        }

        @Override
        public boolean hasSound() {
            return !text.isEmpty();
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void play(int channel, PlayOptions options) {
            AudioHelper.claim(channel, this);
            utterance = "speech" + (++utterances);
            speeches.put(utterance, this);
            TextToSpeech engine = engine();
            engine.setLanguage(locale);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utterance);
            dispatchStart();
            if (text.isEmpty() || engine.speak(text, TextToSpeech.QUEUE_FLUSH, params) != TextToSpeech.SUCCESS) {
                finished(utterance);
            }
        }

        @Override
        public void stop() {
            if (utterance != null) {
                speeches.remove(utterance);
                utterance = null;
                AudioHelper.release(this);
                engine().stop();
            }
        }
    }
}
