/*
 * Lets the user send a purchase receipt either by photographing it or by reading its barcode. The
 * camera app saves the photo to a fixed file, which is scaled, rotated from its EXIF data and
 * uploaded by ImageRequest. A key returned by the reader is sent by BarcodeRequest. Both requests
 * report to this activity, which logs the outcome and, on success, opens the note list or returns
 * RESULT_OK. When a card receipt is required, the choice buttons are skipped: the first visit
 * shows instructions, then the camera starts after the permission check.
 */
package br.com.ralratro.mobitsplaza;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.MultiRoleListener;

import app.request.BaseRequest;
import app.request.BarcodeRequest;
import app.request.ConexaoListener;
import app.request.ImageRequest;
import app.mall.model.Instrucao;
import app.ui2.BaseActivity;
import app.ui2.MultiActionDialogListener;
import app.ui2.TipoEnvioNotasClickListener;

import barcode.BarcodeResult;

import br.com.ralratro.mbleitornf.MBLBarcodeActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import androidx.core.content.ContextCompat;

import dialog.AlertDialogBuilder;
import reader.CouponLoadCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import snackbar.SnackbarHelper;

import androidx.core.app.ActivityCompat;

import sessao.SessaoUtil;

import analytics.Analytics;

public class TipoEnvioNotasActivity extends BaseActivity implements ConexaoListener {

	/**
	 * Read once in onCreate from a boolean resource; when true, the photo flow starts
	 * automatically and any cancelled result ends this screen.
	 */
	public boolean comprovanteCartaoExigido;
	public ImageRequest imageTask;
	public BarcodeRequest barcodeTask;
	public ProgressDialog progressDialog;
	public String chaveNota;
	public final TipoEnvioNotasActivity activity = this;
	/**
	 * Remembered so onRequestPermissionsResult can resume in the same capture mode after the
	 * camera permission dialog.
	 */
	public Boolean qrCodeMode = false;

	@Override
	public final void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		SharedPreferences prefs;
		SharedPreferences.Editor editor;

		comprovanteCartaoExigido = RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.fidelidade_comprovante_cartao_exigido);

		prefs = this.getSharedPreferences( this.getString( R.string.shared_pref_prefix ), Context.MODE_PRIVATE );

		// The instructions show only once: the flag is written false before they are launched, so
		// a later visit goes straight to the camera.
		if( prefs.getBoolean( "exibirExplicacao", true ) &&
				comprovanteCartaoExigido) {
			editor = prefs.edit();

			editor.putBoolean( "exibirExplicacao", false );
			// commit writes synchronously, so the flag is stored before the instructions screen
			// starts.
			editor.commit();

			Intent instrucoes;
			List<Instrucao> listaInstrucoes = new ArrayList<Instrucao>();

			TypedArray imagens;
			TypedArray titulos;
			TypedArray descricoes;

			imagens = this.getResources().obtainTypedArray( R.array.fidelidade_instrucoes_imagens );
			titulos = this.getResources().obtainTypedArray( R.array.fidelidade_instrucoes_titulos );
			descricoes = this.getResources().obtainTypedArray( R.array.fidelidade_instrucoes_descricoes );

			// Exactly three entries are read; an index the arrays lack gives resource id 0, the
			// default passed to getResourceId.
			for( int x = 0; x < 3; x++ ) {
				Instrucao instrucao = new Instrucao();

				instrucao.indice = x;
				instrucao.imagem = imagens.getResourceId( x, 0 );
				instrucao.titulo = titulos.getResourceId( x, 0 );
				instrucao.descricao = descricoes.getResourceId( x, 0 );
				instrucao.corFundo = R.color.fundo_instrucoes;
				instrucao.mostrarCancelar = false;

				listaInstrucoes.add( instrucao );
            }

			// TypedArrays must be recycled after use so their storage can be reused.
			imagens.recycle();
			titulos.recycle();
			descricoes.recycle();

			instrucoes = new Intent( this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve( InstrucoesActivity.class ).getClass() );
			instrucoes.putExtra("instrucoes", (Serializable) listaInstrucoes);
			instrucoes.putExtra("custom_string_concluir", getString(R.string.instrucao_fidelidade_com_comprovante_concluir));

			// Result code 105 is handled in onActivityResult, which starts the photo flow when the
			// instructions finish with RESULT_OK.
			this.startActivityForResult(instrucoes, 105);
		} else if (comprovanteCartaoExigido) {
			qrCodeMode = false;
			checkCameraPermission(qrCodeMode);
		}

		setContentView(R.layout.escolha_tipo_envio_nota);

		progressDialog = new ProgressDialog(this);

		// Without the receipt requirement the choice content is shown; otherwise only the camera
		// background view, which later displays the taken photo.
		if (!comprovanteCartaoExigido) {
			this.findViewById(R.id.tipo_envio_nota_conteudo_layout).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.imagem_camera_fundo).setVisibility(View.VISIBLE);
		}

		this.findViewById(R.id.faster_approval).setVisibility(View.GONE);

		Button buttonQRCode = (Button)findViewById(R.id.button_qrcode);
		Button buttonPhoto = (Button)findViewById(R.id.button_normal);

		// Both buttons share TipoEnvioNotasClickListener, told apart by the number given.
		buttonQRCode.setOnClickListener(new TipoEnvioNotasClickListener(this, 0));
		buttonPhoto.setOnClickListener(new TipoEnvioNotasClickListener(this, 1));
	}

	@Override
	public final void onDestroy() {
		if( imageTask != null ) {
			imageTask.cancel();
			imageTask = null;
		}

		if( barcodeTask != null ) {
			barcodeTask.cancel();
			barcodeTask = null;
		}

		if( progressDialog != null && progressDialog.isShowing() ) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected( MenuItem item ) {
		switch( item.getItemId() ) {
			case android.R.id.home: {
				this.setResult( Activity.RESULT_CANCELED );
                finish();
				return true;
			}
		}

		return super.onOptionsItemSelected( item );
	}

	@Override
	public final void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		// Checked before the request code, so when a card receipt is required any cancelled
		// result, from the instructions, the camera or anything else, closes this screen.
		if (resultCode == Activity.RESULT_CANCELED && comprovanteCartaoExigido){
			finish();
		} else if( requestCode == 105 ) {
			if( resultCode == Activity.RESULT_OK ) {
				qrCodeMode = false;
				checkCameraPermission(qrCodeMode);
			}
		} else if( requestCode == 100 ) {
			if( resultCode == Activity.RESULT_OK ) {
				// The camera app wrote the photo into the same file that startCapture passed as
				// EXTRA_OUTPUT.
				File foto = new File( this.getExternalFilesDir( Environment.DIRECTORY_PICTURES ), "image.jpg" );
				String path = foto.getAbsolutePath();
				Bitmap myBitmap;
				BitmapFactory.Options opts = new BitmapFactory.Options();

				// The first decode reads only the dimensions, without allocating pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile( path, opts );

				int h = opts.outHeight;
				int w = opts.outWidth;

				// RGB_565 uses two bytes per pixel instead of four, halving the bitmap's memory.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				int inSampleSize = 1;

				// inSampleSize is chosen so neither side stays far above 1280. For height 4000 and
				// width 3000, 4000/1280 rounds to 3, and 3000/3 = 1000 is within range, so 3 is
				// kept. For height 1000 and width 4000, the height leaves 1 and the width gives
				// round(3.125) = 3.
				if (h > 1280) {
					inSampleSize = Math.round((float) h / (float) 1280);
				}

				int auxInSampleSize = w / inSampleSize;

				if (auxInSampleSize > 1280) {
					inSampleSize = Math.round((float) w / (float) 1280);
				}

				opts.inSampleSize = inSampleSize;

				opts.inJustDecodeBounds = false;

				myBitmap = BitmapFactory.decodeFile( path, opts );

				try {
					ExifInterface exif = new ExifInterface( path );
					int orientation =
						exif.getAttributeInt( ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL );
					Matrix matrix = new Matrix();
					// EXIF orientation 6 is rotated 90 degrees, 3 by 180 and 8 by 270; any other
					// value leaves an identity matrix and the bitmap unrotated.
					if( orientation == 6 ) {
						matrix.postRotate( 90 );
					} else if( orientation == 3 ) {
						matrix.postRotate( 180 );
					} else if( orientation == 8 ) {
						matrix.postRotate( 270 );
					}
					myBitmap =
						Bitmap.createBitmap(
							myBitmap,
							0,
							0,
							myBitmap.getWidth(),
							myBitmap.getHeight(),
							matrix,
							true );
				} catch( Exception e ) {
					// If reading EXIF or rotating fails, the scaled but unrotated bitmap is still
					// uploaded.
					e.printStackTrace();
				}
				if (comprovanteCartaoExigido) {
					((AppCompatImageView) findViewById(R.id.imagem_camera_fundo)).setImageBitmap(myBitmap);
				}
				imageTask = new ImageRequest( this, myBitmap, SessaoUtil.getSessionToken( this ) );
				imageTask.execute();
				// A new, showing dialog replaces the one created in onCreate, so the connection
				// callbacks dismiss this one.
				progressDialog =
					ProgressDialog.show( this, null, this.getString( R.string.enviando_nota ), true );
			}
		} else if( requestCode == 1001 ) {
			if( resultCode == Activity.RESULT_CANCELED ) {
				if( data != null ) {
					// The reader's result arrives under the "Barcode" extra; its text is the
					// receipt key sent to the server.
					BarcodeResult b = data.getParcelableExtra( "Barcode" );
					final String chave = b.contents;

					sendNoteWithKey( chave );
				}
			}
		}
	}

	@Override
	public final void conexaoRetornouComSucesso( BaseRequest task ) {
		// progressDialog is assigned in onCreate, so it is never null when a request reports back.
		if( progressDialog.isShowing() ) {
			progressDialog.dismiss();
		}

		Bundle eventBundle;

		eventBundle = new Bundle();
		eventBundle.putString("categoria", getString(R.string.ga_nota_fidelidade));
		eventBundle.putString("sucesso", getString(R.string.ga_sucesso_sim));

		analytics.logEvent(eventBundle, "criar_item_concluido");

		// With no calling activity, no result is expected, so this screen opens the note list
		// itself and forwards the reader key extra; otherwise the caller receives RESULT_OK.
		if(this.getCallingActivity() == null){
			Intent intent = this.getIntent();
			String chaveLeitor = intent.getStringExtra("chave_leitor_mobile");

			Class listarClass = RalratroPlazaApplication.screenRegistry.resolve( ListarNotasActivity.class ).getClass();

			Intent listar = new Intent(this.getApplicationContext(), listarClass);

			listar.putExtra("chave_leitor_mobile", chaveLeitor);

			this.startActivity(listar);
		} else {
			setResult(Activity.RESULT_OK);
		}

		finish();
	}

	@Override
	public final void conexaoRetornouComErro( BaseRequest task ) {
		if( progressDialog.isShowing() ) {
			progressDialog.dismiss();
		}

		Bundle eventBundle;

		eventBundle = new Bundle();
		eventBundle.putString("categoria", getString(R.string.ga_nota_fidelidade));
		eventBundle.putString("sucesso", getString(R.string.ga_sucesso_nao));

		analytics.logEvent(eventBundle, "criar_item_concluido");

		int codigoErro = task.error.errorCode;

		// -400 shows the error's own message in a snackbar, -401 is handled as an expired session
		// with an alert and a logout, and any other code shows a generic error.
		if( codigoErro == -400 ) {
			String mensagemErro = task.error.getErrorMessage();
			SnackbarHelper.make(this.findViewById( R.id.tipo_envio_nota_layout), mensagemErro, -1 ).show();
		} else if( codigoErro == -401 ) {
			AlertDialogBuilder alerta = new AlertDialogBuilder( this );
			alerta.setTitle( R.string.erro );
			alerta.setMessage( R.string.erro_sessao_expirada );
			alerta.setPositiveButton(
				android.R.string.ok,
				new MultiActionDialogListener(17, this) );
			alerta.show();

			// Se a sessão expirou, efetua o logout
			SessaoUtil.clearSession( this );
		} else {
			SnackbarHelper.make(this.findViewById( R.id.tipo_envio_nota_layout), R.string.erro_conexao_fidelidade, -1 ).show();
		}
	}

	public final void sendNoteWithKey( String chave ) {
		// The key upload takes the same path as the photo: the request reports to the connection
		// callbacks, which dismiss this progress dialog.
		barcodeTask = new BarcodeRequest( this, chave, SessaoUtil.getSessionToken( this ) );
		barcodeTask.execute();
		progressDialog = ProgressDialog.show( this, null, this.getString( R.string.enviando_nota ), true );
	}

	public final void startCapture( boolean qrCodeMode ) {
		if( qrCodeMode ) {

			Intent mIntent = getIntent();

			if( mIntent != null ) {
				Bundle eventBundle;

				eventBundle = new Bundle();
				eventBundle.putString("categoria", getString(R.string.ga_leitor));
				eventBundle.putString("aplicativo", getString(R.string.ga_framework_leitor));
				eventBundle.putString("versao", "1.6");

				analytics.logEvent(eventBundle, "abrir_aplicativo");

				String chave = mIntent.getStringExtra( "chave_leitor_mobile" );
				// An empty reader key is treated like a missing one and passed on as null.
				if( chave != null && chave.isEmpty() ) {
					chave = null;
				}

				CouponLoadCallback leitor = CouponLoadCallback.create( this );
				leitor.callback = new MultiRoleListener( 7, this );
				leitor.token = chave;

				// abre o leitor de notas sem duplicar a tela no topo da pilha
				Intent leitorIntent = new Intent( (Context) leitor.context, MBLBarcodeActivity.class );
				leitorIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
				((Context) leitor.context).startActivity( leitorIntent );
			}
        } else {

            File directory;
            File file;
			Uri uriForFile;
			Intent intent;

            // The photo always goes to image.jpg in the app's pictures directory, replacing any
            // earlier one; onActivityResult reads it back from the same place.
            directory = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            file = new File(directory, "image.jpg");

			// The camera app gets a content URI from the FileProvider authority, together with
			// read and write grants, instead of a raw file path.
			uriForFile = FileProvider.getUriForFile(this,
					getString(R.string.file_provider_authority),
					file);

			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);

			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			try {
				this.startActivityForResult(intent, 100);
			} catch (ActivityNotFoundException ex) {
				// Devices with no app that handles image capture get a snackbar instead of a
				// crash.
				SnackbarHelper.make(this.findViewById( R.id.tipo_envio_nota_layout), R.string.voce_nao_possui_camera, -1 ).show();
			}
        }
	}

	public final void checkCameraPermission(Boolean qrCodeMode) {
		// Request code 100 is matched in onRequestPermissionsResult, which resumes startCapture
		// with the qrCodeMode field.
		boolean permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

		if (!permissionGranted) {
			ActivityCompat.requestPermissions(
					this,
					new String[]{Manifest.permission.CAMERA},
					100);
		} else {
			startCapture(qrCodeMode);
		}
	}

	@Override
	public final void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults ) {
		switch (requestCode) {
			case 100: {
				// An empty grantResults array, as when the request is interrupted, counts as
				// denied.
				if ((grantResults.length != 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					startCapture(qrCodeMode);
				} else {
					SnackbarHelper.make(this.findViewById(android.R.id.content),
							R.string.sem_permissao_envio_nota,
							0).show();
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The screen view is reported on every resume, including returns from the camera, the
		// reader or the instructions.
		Analytics.trackScreen(this, this.getString(R.string.ga_nova_nota));
	}
}
