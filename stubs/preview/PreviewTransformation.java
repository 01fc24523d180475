/*
 * Stands in for CameraX PreviewView's PreviewTransformation.
 */
package preview;

public class PreviewTransformation {
    public cameracore.TransformationInfo transformationInfo;
}
