package com.valvovex.mojisms.datamodel.data;

/**
 * A quick-text phrase as stored in the "phrase" table (see PhraseWriter and PhraseCursorMapper).
 */
public class Phrase2 {
    /**
     * Row id; null until stored.
     */
    public Integer id;
    /**
     * The server's id of a downloaded phrase.
     */
    public int phraseId;
    public int categoryId;
    public String categoryName;
    public String text;
    public String lang;
    public String author;
    public long addTime;
    /**
     * Higher sorts first.
     */
    public int sort;

    public Phrase2() {
    }
}
