package favoritos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoExcluirEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoSalvarEntidadeException;
import database.DatabaseHelper;

/**
 * The user's favourite stores in the local database (table "favoritos"). A store is a favourite
 * at most once: its id is the row's key, and these ids are what push registration sends.
 */
public class EntityListLoader {

    private static final String TABLE = "favoritos";
    private static final String[] COLUMNS = {"_id", "nome", "thumb_url", "is_alimentacao"};

    private final DatabaseHelper helper;

    public EntityListLoader(Context context) {
        this.helper = DatabaseHelper.getInstance(context);
    }

    /** All favourites by name. */
    public List<Favorito> listar() throws ErroAoListarEntidadesException {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "nome COLLATE NOCASE")) {
            List<Favorito> favoritos = new ArrayList<>();
            while (cursor.moveToNext()) {
                favoritos.add(read(cursor));
            }
            return favoritos;
        } catch (SQLException e) {
            throw new ErroAoListarEntidadesException();
        }
    }

    /** The favourite for the store, or null when the store is not a favourite. */
    public Favorito buscarPorLoja(int storeId) throws ErroAoBuscarEntidadeException {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, "_id=?",
                new String[]{String.valueOf(storeId)}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        } catch (SQLException e) {
            throw new ErroAoBuscarEntidadeException();
        }
    }

    /** Adds the store to the favourites, or updates its name and picture if it is one already. */
    public void salvar(Favorito favorito) throws ErroAoSalvarEntidadeException {
        ContentValues values = new ContentValues();
        values.put("_id", favorito.storeId);
        values.put("nome", favorito.name);
        values.put("thumb_url", favorito.thumb);
        values.put("is_alimentacao", favorito.allowsFood);
        try {
            helper.getWritableDatabase().replaceOrThrow(TABLE, null, values);
        } catch (SQLException e) {
            throw new ErroAoSalvarEntidadeException();
        }
        favorito.id = favorito.storeId;
    }

    public void excluir(int id) throws ErroAoExcluirEntidadeException {
        try {
            helper.getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            throw new ErroAoExcluirEntidadeException();
        }
    }

    private static Favorito read(Cursor cursor) {
        Favorito favorito = new Favorito();
        favorito.id = cursor.getInt(0);
        favorito.storeId = favorito.id;
        favorito.name = cursor.getString(1);
        favorito.thumb = cursor.getString(2);
        favorito.allowsFood = cursor.getInt(3);
        return favorito;
    }
}
