/*
 * Plain holder of name, surname and email, plus prefixes that MainActivity.createList joins with
 * an index to build sample values.
 */
package com.telroria.korben;

public class ArticleInfo {
    protected String name;
    protected String surname;
    protected String email;

    protected final static String NAME_PREFIX = "Name_";
    protected final static String SURNAME_PREFIX = "Surname_";
    protected final static String EMAIL_PREFIX = "email_";

}
