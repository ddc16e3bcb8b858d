package fr.torrolix.scanner.qrcode.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.barcode2.BarcodeProcessor;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.scanner.qrcode.GraphicOverlay;
import fr.torrolix.scanner.qrcode.viewmodel.CameraXViewModel;

/**
 * Scans QR codes with the back camera: each CameraX analysis frame goes through the barcode
 * pipeline (app/barcode2/BarcodeProcessor, ML Kit) and the boxes are drawn on the GraphicOverlay.
 * The value read is reported to the host: the parent fragment or else the activity, when it
 * implements OnScanListener.
 */
public class QRCodeScannerFragment extends Fragment {

    /** Receives the raw value of the last QR code read in a frame, or the detector's error. */
    public interface OnScanListener {
        void onScanSuccess(String rawValue);

        void onScanError(Exception e);
    }

    /**
     * The current processor: replaced in createProcessor and closed in onDestroyView.
     */
    private BarcodeProcessor imageProcessor;
    private ImageAnalysis analysisUseCase;
    private ProcessCameraProvider cameraProvider;

    public static QRCodeScannerFragment newInstance() {
        return new QRCodeScannerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrcode_scanner, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The ViewModel is scoped to this fragment, and the provider arrives asynchronously
            // through LiveData.
            new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                    .get(CameraXViewModel.class)
                    .getCameraProvider()
                    .observe(getViewLifecycleOwner(), provider -> {
                        cameraProvider = provider;
                        bindAnalysisUseCase();
                    });
        } catch (IllegalStateException e) {
            // CameraX has no camera implementation here: the screen stays without frames.
            Log.e("QRCodeScannerFragment", "CameraX unavailable", e);
        }
    }

    /** The host listening for scans, or null when neither the parent nor the activity listens. */
    @Nullable
    public OnScanListener getListener() {
        // The parent fragment is preferred over the activity when both listen.
        if (getParentFragment() instanceof OnScanListener) {
            return (OnScanListener) getParentFragment();
        }
        if (getActivity() instanceof OnScanListener) {
            return (OnScanListener) getActivity();
        }
        return null;
    }

    /** The overlay the detected boxes are drawn on. */
    public GraphicOverlay getGraphicOverlay() {
        return requireView().findViewById(R.id.graphic_overlay);
    }

    /** A new processor reporting to the host; the previous one, if any, is closed. */
    public BarcodeProcessor createProcessor() {
        if (imageProcessor != null) {
            imageProcessor.close();
        }
        // The listener is read once here; a host that starts listening later is only seen by the
        // next processor.
        imageProcessor = new BarcodeProcessor(false, getListener());
        return imageProcessor;
    }

    private void bindAnalysisUseCase() {
        if (cameraProvider == null) {
            return;
        }
        // The previous analysis is unbound first, so only one analyzer feeds the overlay.
        if (analysisUseCase != null) {
            cameraProvider.unbind(analysisUseCase);
        }
        final BarcodeProcessor processor = createProcessor();
        final GraphicOverlay overlay = getGraphicOverlay();
        analysisUseCase = new ImageAnalysis.Builder().build();
        // Frames are analysed on the main thread, the same thread that draws the overlay.
        analysisUseCase.setAnalyzer(ContextCompat.getMainExecutor(requireContext()), imageProxy -> {
            // At 90 or 270 degrees the buffer is sideways to the screen, so a 640x480 frame gives
            // overlay parameters of 480x640.
            boolean rotated = imageProxy.getImageInfo().getRotationDegrees() % 180 != 0;
            overlay.setImageParams(rotated ? imageProxy.getHeight() : imageProxy.getWidth(),
                    rotated ? imageProxy.getWidth() : imageProxy.getHeight(), false);
            processor.analyzeImage(imageProxy, overlay);
        });
        // Bound to the view's lifecycle, so the camera stops when the view goes away.
        cameraProvider.bindToLifecycle(getViewLifecycleOwner(), CameraSelector.DEFAULT_BACK_CAMERA, analysisUseCase);
    }

    @Override
    public void onDestroyView() {
        // Closed and cleared so a recreated view starts with a new processor.
        if (imageProcessor != null) {
            imageProcessor.close();
            imageProcessor = null;
        }
        if (cameraProvider != null) {
            // unbindAll releases every use case bound to the process-wide provider, not only this
            // fragment's.
            cameraProvider.unbindAll();
        }
        super.onDestroyView();
    }
}
