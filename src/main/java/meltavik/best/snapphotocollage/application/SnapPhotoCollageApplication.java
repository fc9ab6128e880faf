package meltavik.best.snapphotocollage.application;

import meltavik.best.libtemplate.application.LibTemplateApplication;

/** The app: loads the text fonts at start (LibTemplateApplication). */
public class SnapPhotoCollageApplication extends LibTemplateApplication {
}
