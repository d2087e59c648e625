/*
 * Stand-in (test stub): the data set of the stub server, read by Gson from stubs/server/data.json.
 * Field names are the keys of that file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** The whole data file. */
class Data {

    List<Dynasty> dynasties;
    List<Tag> tags;
    List<Author> authors;
    List<Poem> poems;
    List<Theme> themes;
    List<Rhesis> rhesis;
    List<Section> bookSections;
    List<Book> books;
    /** Channel switches sent with every ad config, as they stand. */
    JsonArray qudao;
    List<Ad> ads;
    /** Ad-free plans, already shaped as the app's PriceEntity. */
    JsonArray prices;
    /** checkVersion's results: version (newest version code) and content. */
    JsonObject version;
    /** Accounts that exist from the start. */
    List<User> users;

    static class Dynasty {
        String cid;
        String name;
    }

    static class Tag {
        String tgid;
        String name;
    }

    static class Author {
        String zid;
        String name;
        String context;
    }

    static class Poem {
        String wid;
        String title;
        String zid;
        String cid;
        /** Form: 1 诗, 2 词, 3 曲, 4 文言文 (the app's FormFragment ids). */
        String xid;
        List<String> tags;
        List<String> content;
        List<Note> shiyi;
    }

    static class Note {
        String title;
        String context;
    }

    static class Theme {
        String classid;
        String classname;
    }

    static class Rhesis {
        String mid;
        String name;
        String zuozhe;
        String laiyuan;
        String classid;
        /** "0" when the line is not from a poem of the data set. */
        String wid;
        /** "0" when the line is not from a book of the data set. */
        String bid;
    }

    /** One of the four book sections (经史子集) with its categories. */
    static class Section {
        String classid;
        List<Theme> types;
    }

    static class Book {
        String bid;
        String title;
        /** Category id (one of a section's types). */
        String classid;
        int tuijian;
        String context;
        List<Group> mulu;
    }

    static class Group {
        String name;
        List<Chapter> zhangjie;
    }

    static class Chapter {
        String zid;
        String title;
        List<String> content;
        List<String> yiwen;
    }

    static class Ad {
        String slot;
        int oid;
        /** First network: 1 GDT, 2 CSJ, 0 none (a switch only). */
        int zt;
        String appid;
        String gid;
        JsonObject other;
    }

    /** An account; the seed users of the file and the ones registered while the server runs. */
    static class User {
        String uid;
        String username;
        String password;
        String name;
        int sex;
        String tel;
        String userpic;
        String shebei;
    }
}
