/*
 * One process-wide SQLiteOpenHelper is reached through getInstance. onCreate builds both tables on
 * first open, and onUpgrade drops them and rebuilds the same schema.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the store cache ("lojas", columns in app.data2.LojaColumns) and the
 * user's favourite stores ("favoritos").
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public static final String NAME = "ralratroplaza.db";
    /**
     * Raising this number makes onUpgrade run, which discards both tables, favourites included.
     */
    public static final int VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // The application context keeps the shared helper from holding on to whichever activity
        // asked first.
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    /**
     * Synchronization ensures concurrent first calls create a single helper. The context passed on
     * later calls is ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE lojas (_id INTEGER PRIMARY KEY, nome TEXT, segmento TEXT,"
                + " descricao TEXT, url TEXT, email TEXT, imagem_url TEXT, latitude REAL,"
                + " longitude REAL, localizacao_piso_id INTEGER, is_alimentacao INTEGER,"
                + " tem_vitrine INTEGER, tem_promocao INTEGER, telefones TEXT, whatsapps TEXT,"
                + " contatos_especiais TEXT, pisos TEXT, reserva_mesa_tipo TEXT,"
                + " vitrine_parceiro_tipo TEXT, vitrine_parceiro_url TEXT, thumb_url TEXT,"
                + " localizacao_piso_url TEXT, tem_cupom INTEGER, area TEXT)");
        // Favourites keep only the id, name, thumbnail and food flag, not the full store row.
        db.execSQL("CREATE TABLE favoritos (_id INTEGER PRIMARY KEY, nome TEXT, thumb_url TEXT,"
                + " is_alimentacao INTEGER)");
    }

    /** The store cache is refilled from the server, so an upgrade starts from empty tables. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS lojas");
        db.execSQL("DROP TABLE IF EXISTS favoritos");
        // Rebuilding here leaves the same schema a fresh install gets.
        onCreate(db);
    }
}
