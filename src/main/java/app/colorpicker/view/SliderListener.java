/*
 * Callback interface that receives a new float value.
 */
package app.colorpicker.view;

public interface SliderListener {

    void onValueChanged(float value);

}
