/*
 * Reads lines from the bundled fortune_quotes.txt asset, which the callers treat as 800 lines: a
 * run of lines, one line by index, a random line or words from random lines. Each call reopens and
 * scans the file from the top.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Random;

public class FortuneQuotes {

    public static String readQuoteLines(Context context, int startingLine, int linesToRead) {
        // Keeps the requested run inside the first 800 lines, e.g. start 795 with 5 lines is
        // rejected.
        Preconditions.checkArgument(startingLine + linesToRead < 800);

        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open("fortune_quotes.txt");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            String line;
            StringBuilder sb = new StringBuilder();
            int count = 0;
            int linesRead = 0;

            while ((line = reader.readLine()) != null) {
                if (count >= startingLine) {
                    sb.append(line);
                    if (++linesRead >= linesToRead) {
                        break;
                    } else {
                        sb.append("\n");
                    }
                }
                count++;
            }

            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String[] randomWords(Context context) {
        return randomWordsOfCount(context, 10);
    }

    public static String[] randomWordsOfCount(Context context, int wordCount) {
        Random random = new Random();
        // The bound keeps start plus wordCount below 800 (wordCount 10 gives a start of at most
        // 789). wordCount is a count of lines, so the split yields as many words as those lines
        // hold.
        return readQuoteLines(context, random.nextInt(800 - wordCount), wordCount).split("\\W+");
    }

    public static String randomQuote(Context context) {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(System.currentTimeMillis());
        rightNow.get(Calendar.DAY_OF_YEAR);
        Random random = new Random();

        // Picks a zero-based line from 0 to 799.
        return readQuoteAt(context, random.nextInt(800));
    }

    /**
     * Returns "" when the file ends before the zero-based index or reading fails.
     */
    public static String readQuoteAt(Context context, int line) {
        String quote = "";

        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open("fortune_quotes.txt");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            String currentLine;
            int lineNum = 0;

            while ((currentLine = reader.readLine()) != null) {
                if (lineNum == line) {
                    quote = currentLine;
                    break;
                }

                lineNum++;
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return quote;
    }
}
