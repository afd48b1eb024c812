// Stand-in for the barcode scanner plug-in's details of a started camera.
package sc;

public final class StartDetails {
    public Long textureId;
    public Double width;
    public Double height;
    public String naturalOrientation;
    public Boolean handlesCropAndRotation;
    public Integer sensorOrientation;
    public Integer torchState;
    public Integer cameraCount;
    public Integer cameraDirection;
}
