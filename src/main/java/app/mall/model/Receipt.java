/*
 * Receipt model flattened from a JSON response with three nested objects. "estabelecimento"
 * supplies the first five strings, "transacoesCredito" supplies authCode and tid, and
 * "comprovantePagamento" supplies the rest. A nested object that is missing or null is replaced by
 * an empty one, so its fields become empty strings instead of failing. The same object can travel
 * in a Parcel, where the constructor reads the strings in the exact order writeToParcel writes
 * them.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Receipt
    implements Parcelable
{

    public static final android.os.Parcelable.Creator<Receipt> CREATOR;
    public String address;
    public String amountPaid;
    public String authCode;
    public String barcode;
    public String cardNumber;
    public String ccm;
    public String cnpj;
    public String entryDate;
    public String entryTime;
    public String exitUntil;
    /**
     * Never read from JSON; only carried through the Parcel.
     */
    public String extraField;
    public String gatewayName;
    public String operator;
    /**
     * Set to false by the JSON constructor and not parcelled, so an object from a Parcel also has
     * it false.
     */
    public boolean pending;
    public String paymentDate;
    public String paymentTime;
    public String rpsNumber;
    public String series;
    public String stateRegistration;
    public String storeName;
    public String tid;
    public String total;
    public String totalPeriod;

    public Receipt() {
    }

    /**
     * Reads the 22 strings in writeToParcel's order; pending keeps its default false.
     */
    public Receipt(Parcel parcel)
    {
        storeName = parcel.readString();
        address = parcel.readString();
        cnpj = parcel.readString();
        ccm = parcel.readString();
        stateRegistration = parcel.readString();
        authCode = parcel.readString();
        tid = parcel.readString();
        barcode = parcel.readString();
        cardNumber = parcel.readString();
        series = parcel.readString();
        rpsNumber = parcel.readString();
        operator = parcel.readString();
        entryDate = parcel.readString();
        entryTime = parcel.readString();
        paymentDate = parcel.readString();
        paymentTime = parcel.readString();
        totalPeriod = parcel.readString();
        exitUntil = parcel.readString();
        amountPaid = parcel.readString();
        total = parcel.readString();
        gatewayName = parcel.readString();
        extraField = parcel.readString();
    }

    /**
     * For {"estabelecimento":{"nome":"X"}} the result has storeName "X" and every other
     * JSON-backed string empty, while extraField stays null. A present nested key whose value is
     * not an object makes getJSONObject throw JSONException.
     */
    public Receipt(JSONObject jsonobject)
        throws JSONException
    {
        // Reused for the first two nested objects in turn; each is read completely before obj
        // moves on.
        Object obj;
        if(!jsonobject.isNull("estabelecimento"))
        {
            obj = jsonobject.getJSONObject("estabelecimento");
        } else
        {
            obj = new JSONObject();
        }
        if(!((JSONObject) (obj)).isNull("nome"))
        {
            storeName = ((JSONObject) (obj)).getString("nome");
        } else
        {
            storeName = "";
        }
        if(!((JSONObject) (obj)).isNull("endereco"))
        {
            address = ((JSONObject) (obj)).getString("endereco");
        } else
        {
            address = "";
        }
        if(!((JSONObject) (obj)).isNull("cnpj"))
        {
            cnpj = ((JSONObject) (obj)).getString("cnpj");
        } else
        {
            cnpj = "";
        }
        if(!((JSONObject) (obj)).isNull("ccm"))
        {
            ccm = ((JSONObject) (obj)).getString("ccm");
        } else
        {
            ccm = "";
        }
        if(!((JSONObject) (obj)).isNull("ie"))
        {
            stateRegistration = ((JSONObject) (obj)).getString("ie");
        } else
        {
            stateRegistration = "";
        }
        // From here obj points at the transaction object, so all five store fields must already be
        // read above.
        if(!jsonobject.isNull("transacoesCredito"))
        {
            obj = jsonobject.getJSONObject("transacoesCredito");
        } else
        {
            obj = new JSONObject();
        }
        if(!((JSONObject) (obj)).isNull("codAutorizacao"))
        {
            authCode = ((JSONObject) (obj)).getString("codAutorizacao");
        } else
        {
            authCode = "";
        }
        if(!((JSONObject) (obj)).isNull("tid"))
        {
            tid = ((JSONObject) (obj)).getString("tid");
        } else
        {
            tid = "";
        }
        // The parameter itself is replaced by the nested payment object, so no top-level key can
        // be read after this point; a new top-level field must be read before it.
        if(!jsonobject.isNull("comprovantePagamento"))
        {
            jsonobject = jsonobject.getJSONObject("comprovantePagamento");
        } else
        {
            jsonobject = new JSONObject();
        }
        if(!jsonobject.isNull("codBarras"))
        {
            barcode = jsonobject.getString("codBarras");
        } else
        {
            barcode = "";
        }
        if(!jsonobject.isNull("numeroCartao"))
        {
            cardNumber = jsonobject.getString("numeroCartao");
        } else
        {
            cardNumber = "";
        }
        if(!jsonobject.isNull("serie"))
        {
            series = jsonobject.getString("serie");
        } else
        {
            series = "";
        }
        if(!jsonobject.isNull("numeroRps"))
        {
            rpsNumber = jsonobject.getString("numeroRps");
        } else
        {
            rpsNumber = "";
        }
        if(!jsonobject.isNull("operador"))
        {
            operator = jsonobject.getString("operador");
        } else
        {
            operator = "";
        }
        if(!jsonobject.isNull("dataEntrada"))
        {
            entryDate = jsonobject.getString("dataEntrada");
        } else
        {
            entryDate = "";
        }
        if(!jsonobject.isNull("horaEntrada"))
        {
            entryTime = jsonobject.getString("horaEntrada");
        } else
        {
            entryTime = "";
        }
        if(!jsonobject.isNull("dataPagamento"))
        {
            paymentDate = jsonobject.getString("dataPagamento");
        } else
        {
            paymentDate = "";
        }
        if(!jsonobject.isNull("horaPagamento"))
        {
            paymentTime = jsonobject.getString("horaPagamento");
        } else
        {
            paymentTime = "";
        }
        if(!jsonobject.isNull("periodoTotal"))
        {
            totalPeriod = jsonobject.getString("periodoTotal");
        } else
        {
            totalPeriod = "";
        }
        if(!jsonobject.isNull("saidaAte"))
        {
            exitUntil = jsonobject.getString("saidaAte");
        } else
        {
            exitUntil = "";
        }
        if(!jsonobject.isNull("valorPago"))
        {
            amountPaid = jsonobject.getString("valorPago");
        } else
        {
            amountPaid = "";
        }
        if(!jsonobject.isNull("total"))
        {
            total = jsonobject.getString("total");
        } else
        {
            total = "";
        }
        if(!jsonobject.isNull("nomeGateway"))
        {
            gatewayName = jsonobject.getString("nomeGateway");
        } else
        {
            gatewayName = "";
        }
        pending = false;
    }

    public final int describeContents()
    {
        return 0;
    }

    /**
     * Defines the Parcel layout that the Parcel constructor mirrors exactly; pending is left out.
     */
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(storeName);
        parcel.writeString(address);
        parcel.writeString(cnpj);
        parcel.writeString(ccm);
        parcel.writeString(stateRegistration);
        parcel.writeString(authCode);
        parcel.writeString(tid);
        parcel.writeString(barcode);
        parcel.writeString(cardNumber);
        parcel.writeString(series);
        parcel.writeString(rpsNumber);
        parcel.writeString(operator);
        parcel.writeString(entryDate);
        parcel.writeString(entryTime);
        parcel.writeString(paymentDate);
        parcel.writeString(paymentTime);
        parcel.writeString(totalPeriod);
        parcel.writeString(exitUntil);
        parcel.writeString(amountPaid);
        parcel.writeString(total);
        parcel.writeString(gatewayName);
        parcel.writeString(extraField);
    }

    static 
    {
        CREATOR = new CreatorFactory(11);
    }
}
