/*
 * Wraps the customer record as a JSON object and exposes each field through a getter that catches
 * JSON and date parsing errors and falls back to a default. The Context constructor loads the
 * record saved in the "cliente" shared preferences under "cliente_objeto". The JSON constructor
 * wraps an object already at hand. save writes the record back to the same place and then notifies
 * CustomerBroadcaster. Most string getters return an empty string for a missing, null or empty
 * field; numeric getters return null or 0; date getters format or parse the text through
 * DateUtils.
 */
package app.mall.model;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import broadcast.CustomerBroadcaster;

import util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Customer
{

    /**
     * Record read by every getter and serialized as is by save.
     */
    public JSONObject data;
    /**
     * Set by the Context constructor and by save; stays null for an object built from JSON until
     * save runs.
     */
    public SharedPreferences preferences;

    /**
     * Loads the record this class last saved. On a new object data is still null, so the stored
     * text is always parsed. If it cannot be parsed, the record falls back to an empty object and
     * every getter returns its default.
     */
    public Customer(Context context)
    {
        preferences = context.getSharedPreferences("cliente", 0);
        if(data == null || data.length() == 0)
        {
            try
            {
                data = new JSONObject(preferences.getString("cliente_objeto", ""));
                return;
            }
            catch(JSONException jsonexception)
            {
                data = new JSONObject();
            }
        }
    }

    /**
     * Keeps the given object itself, not a copy, so later changes to it show in the getters. The
     * object must not be null, since the getters catch only JSON and date errors.
     */
    public Customer(JSONObject jsonobject)
    {
        data = jsonobject;
    }

    /**
     * Returns the "ddd" value, or an empty string when it is missing, JSON null or empty; the same
     * three checks guard most string getters below.
     */
    public final String getAreaCode()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("ddd") || jsonobject.getString("ddd").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getString("ddd");
        }
        catch(JSONException jsonexception)
        {
            return "";
        }
    }

    /**
     * Builds one LoyaltyEntry per element of "extrato_fidelidade", formatting the date keys
     * through DateUtils and leaving any key that is missing or null unset on the entry. Returns
     * null when the key is missing, null or not an array, so callers must tell null apart from an
     * empty list.
     */
    public final ArrayList getLoyaltyStatement()
    {
        JSONArray jsonarray;
        java.util.ArrayList arraylist;
        JSONObject jsonobject;
        int index;
        try
        {
            if (data.isNull("extrato_fidelidade"))
            {
                return null;
            }

            jsonarray = data.getJSONArray("extrato_fidelidade");
            arraylist = new ArrayList();
            index = 0;
        } catch (JSONException jsonexception) {
            return null;
        }
        // A bad element ends the loop but keeps what was built. With three elements whose second
        // has an unparseable "data", the list holds only the first, because the exception fires
        // before that entry is added.
        try
        {
            for(;  index < jsonarray.length(); index++)
            {
                jsonobject = jsonarray.getJSONObject(index);
                LoyaltyEntry loyaltyentry = new LoyaltyEntry();
                if(!jsonobject.isNull("data"))
                {
                    loyaltyentry.date = DateUtils.formatDate(jsonobject.getString("data"));
                }
                if(!jsonobject.isNull("descricao"))
                {
                    loyaltyentry.description = jsonobject.getString("descricao");
                }
                if(!jsonobject.isNull("expira_em"))
                {
                    loyaltyentry.expiresAt = DateUtils.formatDate(jsonobject.getString("expira_em"));
                }
                if(!jsonobject.isNull("pontos"))
                {
                    loyaltyentry.points = jsonobject.getDouble("pontos");
                }
                if(!jsonobject.isNull("total"))
                {
                    loyaltyentry.total = jsonobject.getDouble("total");
                }
                arraylist.add(loyaltyentry);
            }
        }
        catch(JSONException | ParseException exception)
        {
            // keep the entries parsed so far
        }

        return arraylist;
    }

    /**
     * Reads "chave" inside the nested "identidade_nepos" object. An empty string comes back when
     * either level is missing or null, when the key is empty, or when "identidade_nepos" is not an
     * object, since getJSONObject then throws.
     */
    public final String getNeposKey()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("identidade_nepos") || jsonobject.getJSONObject("identidade_nepos").isNull("chave") || jsonobject.getJSONObject("identidade_nepos").getString("chave").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getJSONObject("identidade_nepos").getString("chave");
        }
        catch(JSONException jsonexception)
        {
            return "";
        }
    }

    /**
     * Has no empty-string check, but the result matches the other getters, because an empty value
     * is returned as the same empty string.
     */
    public final String getName()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("nome"))
            {
                return "";
            }
            return jsonobject.getString("nome");
        }
        catch(JSONException jsonexception)
        {
            return "";
        }
    }

    public final String getNeighborhood()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("bairro") || jsonobject.getString("bairro").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getString("bairro");
        }
        catch(JSONException jsonexception)
        {
            return "";
        }
    }

    /**
     * Same two-level lookup as getNeposKey, for "codigo".
     */
    public final String getNeposCode()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("identidade_nepos") || jsonobject.getJSONObject("identidade_nepos").isNull("codigo") || jsonobject.getJSONObject("identidade_nepos").getString("codigo").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getJSONObject("identidade_nepos").getString("codigo");
        }
        catch(JSONException jsonexception)
        {
            return "";
        }
    }

    /**
     * Maps "sexo" to a string resource id. "F" or "M" in either case give
     * R.string.cadastro_feminino or R.string.cadastro_masculino, and an empty string gives
     * R.string.cadastro_prefiro_nao_informar. A missing key, any other value or a JSON error keeps
     * the R.string.cadastro_sexo default.
     */
    public final Integer getGenderLabel()
    {
        Integer integer = Integer.valueOf(R.string.cadastro_sexo);
        try
        {
            JSONObject jsonobject = data;
            if(!jsonobject.isNull("sexo"))
            {
                String s = jsonobject.getString("sexo");
                if(s.equalsIgnoreCase("F"))
                {
                    integer = Integer.valueOf(R.string.cadastro_feminino);
                } else
                if(s.equalsIgnoreCase("M"))
                {
                    integer = Integer.valueOf(R.string.cadastro_masculino);
                } else
                if(s.equalsIgnoreCase(""))
                {
                    integer = Integer.valueOf(R.string.cadastro_prefiro_nao_informar);
                }
            }
        }
        catch(JSONException jsonexception)
        {
        }
        return integer;
    }

    public final String getEmail()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("email") || jsonobject.getString("email").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getString("email");
        }
        catch( JSONException jsonexception)
        {
            return "";
        }
    }

    /**
     * Returns 0 when "id" is missing, null, empty or not readable as an int, so 0 also stands for
     * no id.
     */
    public final int getId()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("id") || jsonobject.getString("id").equalsIgnoreCase(""))
            {
                return 0;
            }
            return jsonobject.getInt("id");
        }
        catch( JSONException jsonexception)
        {
            return 0;
        }
    }

    /**
     * Same two-level lookup as getNeposKey, for "token".
     */
    public final String getNeposToken()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("identidade_nepos") || jsonobject.getJSONObject("identidade_nepos").isNull("token") || jsonobject.getJSONObject("identidade_nepos").getString("token").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getJSONObject("identidade_nepos").getString("token");
        }
        catch(JSONException jsonexception)
        {
            return "";

        }
    }

    public final String getStreet()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("logradouro") || jsonobject.getString("logradouro").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getString("logradouro");
        }
        catch(JSONException jsonexception)
        {
            return "";

        }
    }

    public final String getZipCode()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("cep") || jsonobject.getString("cep").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getString("cep");
        }
        catch(JSONException jsonexception)
        {
            return "";
        }
    }

    public final String getCity()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("cidade") || jsonobject.getString("cidade").equalsIgnoreCase(""))
            {
               return "";
            }
            return jsonobject.getString("cidade");
        }
        catch( JSONException jsonexception)
        {
            return "";
        }
    }

    /**
     * Returns the "data_nascimento" text reformatted by DateUtils.formatDate, or an empty string
     * when the value is missing, empty or fails to parse.
     */
    public final String getBirthDate()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;

            if(jsonobject.isNull("data_nascimento") || jsonobject.getString("data_nascimento").equalsIgnoreCase(""))
            {
                return "";
            }
            return DateUtils.formatDate(jsonobject.getString("data_nascimento"));
        }
        catch(JSONException | ParseException exception)
        {
            return "";
        }
    }

    public final String getPhone()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("telefone") || jsonobject.getString("telefone").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getString("telefone");
        }
        catch(JSONException jsonexception)
        {
            return "";
        }
    }

    /**
     * Same as getBirthDate, for "data_expirar".
     */
    public final String getExpiryDate()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("data_expirar") || jsonobject.getString("data_expirar").equalsIgnoreCase(""))
            {
                return "";
            }
            return DateUtils.formatDate(jsonobject.getString("data_expirar"));
        }
        catch( JSONException | ParseException exception)
        {
            return "";
        }
    }

    /**
     * Unlike the other date getters, this one returns null rather than an empty string when
     * "data_atualizacao_saldo" is missing, empty or unparseable. It formats through
     * DateUtils.formatDateTime instead of formatDate.
     */
    public final String getBalanceUpdateDate()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("data_atualizacao_saldo") || jsonobject.getString("data_atualizacao_saldo").equalsIgnoreCase(""))
            {
                return null;
            }
            return DateUtils.formatDateTime(jsonobject.getString("data_atualizacao_saldo"));
        }
        catch( JSONException | ParseException exception)
        {
            return null;
        }
    }

    /**
     * Returns null, not 0, when "saldo_expirar" is missing, null or not a number, so callers can
     * tell no balance from a zero balance.
     */
    public final Double getExpiringBalance()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("saldo_expirar"))
            {
                return null;
            }
            return Double.valueOf(jsonobject.getDouble("saldo_expirar"));
        }
        catch( JSONException jsonexception)
        {
            return null;
        }
    }

    public final String getNumber()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("numero") || jsonobject.getString("numero").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getString("numero");
        }
        catch(JSONException jsonexception)
        {
            return "";
        }
    }

    /**
     * Same null-for-absent rule as getExpiringBalance, for "saldo_atual".
     */
    public final Double getCurrentBalance()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("saldo_atual"))
            {
                return null;
            }
            return Double.valueOf(jsonobject.getDouble("saldo_atual"));
        }
        catch( JSONException jsonexception)
        {
            return null;
        }
    }

    /**
     * Only JSON null or a missing key is checked here; any other value, empty included, is
     * returned as read.
     */
    public final String getCpf()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("cpf"))
            {
                return "";
            }
            return jsonobject.getString("cpf");
        }
        catch( JSONException jsonexception)
        {
            return "";
        }
    }

    public final String getModality()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("modalidade") || jsonobject.getString("modalidade").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getString("modalidade");
        }
        catch(JSONException jsonexception)
        {
            return "";

        }
    }

    public final String getStreetType()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("tipo_logradouro") || jsonobject.getString("tipo_logradouro").equalsIgnoreCase(""))
            {
                return "";
            }
            return jsonobject.getString("tipo_logradouro");
        }
        catch(JSONException jsonexception)
        {
            return "";
        }
    }

    /**
     * Parses "termo_aceito_em" from the nested "identidade_nepos" object with
     * DateUtils.parseDateTime. A missing or null value, or a JSON or parse error, gives the epoch
     * Date(0), which hasActiveTerm relies on as the lowest possible time.
     */
    public final Date getTermAcceptedAt()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(!jsonobject.isNull("identidade_nepos"))
            {
                jsonobject = jsonobject.getJSONObject("identidade_nepos");
                if(!jsonobject.isNull("termo_aceito_em"))
                {
                    return DateUtils.parseDateTime(jsonobject.getString("termo_aceito_em"));
                }
            }
        }
        catch(JSONException | ParseException exception)
        {
            return new Date(0L);
        }
        return new Date(0L);
    }

    /**
     * Same as getTermAcceptedAt, for "termo_revogado_em", with the same epoch fallback.
     */
    public final Date getTermRevokedAt()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(!jsonobject.isNull("identidade_nepos"))
            {
                jsonobject = jsonobject.getJSONObject("identidade_nepos");
                if(!jsonobject.isNull("termo_revogado_em"))
                {
                    return DateUtils.parseDateTime(jsonobject.getString("termo_revogado_em"));
                }
            }
        }
        catch(JSONException | ParseException exception)
        {
            return new Date(0L);
        }
        return new Date(0L);
    }

    /**
     * Same as getBirthDate, for "validade".
     */
    public final String getValidity()
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = data;
            if(jsonobject.isNull("validade") || jsonobject.getString("validade").equalsIgnoreCase(""))
            {
                return "";
            }
            return DateUtils.formatDate(jsonobject.getString("validade"));
        }
        catch(JSONException | ParseException e)
        {
            return "";
        }
    }

    /**
     * True only when the acceptance time is strictly after the revocation time. An acceptance with
     * no revocation compares against the epoch, so the result is true. Neither present gives epoch
     * after epoch, which is false. A revocation later than the acceptance also gives false.
     */
    public final boolean hasActiveTerm()
    {
        return getTermAcceptedAt().after(getTermRevokedAt());
    }

    /**
     * Persists the record under the same preferences name and key the Context constructor reads.
     * commit writes synchronously, so the CustomerBroadcaster notification comes only after the
     * data is stored, and a Customer built from the context then sees it.
     */
    public final void save(Context context)
    {
        preferences = context.getSharedPreferences("cliente", 0);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cliente_objeto", data.toString());
        editor.commit();
        CustomerBroadcaster.onCustomerSaved(this, context);
    }
}
