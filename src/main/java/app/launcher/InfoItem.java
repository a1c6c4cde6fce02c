/*
 * Mutable record of text details: title, subtitle, description, version and author.
 */
package app.launcher;

public class InfoItem {

    public String title, subtitle, description, version, author;

    public InfoItem(){}
}
