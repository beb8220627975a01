/*
 * Pairs a row id with the JSON text that goes into or comes out of Offline_DB; the JSON is null
 * when getJsonRow finds no row.
 */
package in.mirenix.telephonedirectory;

/**
 * One row of Offline_DB: the directory JSON stored under a key id.
 */
public class DatabaseModel {
    private int id;
    private String offline_json;

    public DatabaseModel(int id, String offline_json) {
        this.id = id;
        this.offline_json = offline_json;
    }

    public int getId() {
        return id;
    }

    public String getOffline_json() {
        return offline_json;
    }
}
