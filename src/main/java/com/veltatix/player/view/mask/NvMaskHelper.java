package com.veltatix.player.view.mask;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.meicam.sdk.NvsMaskRegionInfo;
import com.veltatix.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.engine.bean.MeicamPosition2D;
import com.veltatix.engine.bean.NvMaskModel;
import com.veltatix.engine.bean.Transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Geometry of clip masks: the mask's size in the view, its outline as a path to draw, and its
 * region (a polygon) for the renderer, first in view pixels, then mapped to coordinates normalized
 * to the picture (-1..1, y up). Angles are in degrees.
 */
public class NvMaskHelper {
    private static final int CURVE_POINTS = 36;

    /** The mask's size in the view: half the picture's short side, scaled and stretched by the model. */
    public static PointF boxMaskSize(NvMaskModel model, PointF liveWindowSize, PointF assetResolution, PointF assetSize) {
        float side = Math.min(assetSize.x, assetSize.y) * 0.5f;
        return new PointF(side * model.transform.scaleX * model.horizontalScale,
                side * model.transform.scaleY * model.verticalScale);
    }

    /** The point turned by angle around center. */
    public static PointF getPointByAngle(PointF point, PointF center, float angle) {
        double rad = Math.toRadians(angle);
        float dx = point.x - center.x;
        float dy = point.y - center.y;
        return new PointF((float) (center.x + dx * Math.cos(rad) - dy * Math.sin(rad)),
                (float) (center.y + dx * Math.sin(rad) + dy * Math.cos(rad)));
    }

    /** Moves the rect (keeping its size) so that its centre turns by degree around center. */
    public static void transformRect(RectF rect, PointF center, float degree) {
        PointF moved = getPointByAngle(new PointF(rect.centerX(), rect.centerY()), center, degree);
        rect.offset(moved.x - rect.centerX(), moved.y - rect.centerY());
    }

    public static Bitmap transformBitmap(Bitmap bitmap, float degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void transformPath(Path path, PointF center, float degree) {
        if (path != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree, center.x, center.y);
            path.transform(matrix);
        }
    }

    /** A line across the window through center. */
    public static Path linePath(PointF center, PointF liveWindowSize, float angle) {
        Path path = new Path();
        path.moveTo(center.x - liveWindowSize.x, center.y);
        path.lineTo(center.x + liveWindowSize.x, center.y);
        transformPath(path, center, angle);
        return path;
    }

    /** Two lines across the window, size.y apart around center. */
    public static Path mirrorPath(PointF center, PointF size, float angle) {
        Path path = new Path();
        float far = Math.max(size.x, 1) * 4;
        path.moveTo(center.x - far, center.y - size.y / 2);
        path.lineTo(center.x + far, center.y - size.y / 2);
        path.moveTo(center.x - far, center.y + size.y / 2);
        path.lineTo(center.x + far, center.y + size.y / 2);
        transformPath(path, center, angle);
        return path;
    }

    public static Path rectPath(PointF center, PointF size, float cornerRadiusRate) {
        return path(rectPoints(center, size, cornerRadiusRate));
    }

    public static Path circlePath(PointF center, PointF size, float angle) {
        return path(turn(ellipsePoints(center, size), center, angle));
    }

    public static Path startPath(PointF center, float width, float angle) {
        return path(turn(starPoints(center, width), center, angle));
    }

    public static Path heartPath(PointF center, float width, float angle) {
        return path(turn(heartPoints(center, width), center, angle));
    }

    public static Path textPath(PointF center, PointF size) {
        return path(rectPoints(center, size, 0));
    }

    /** The half of the window below the line through center. */
    public static MeicamMaskRegionInfo lineRegionInfo(PointF center, PointF liveWindowSize, float angle) {
        float far = (liveWindowSize.x + liveWindowSize.y) * 2;
        return region(turn(rectPoints(new PointF(center.x, center.y + far / 2), new PointF(far * 2, far), 0), center, angle));
    }

    /** The band of height size.y through center. */
    public static MeicamMaskRegionInfo mirrorRegionInfo(PointF center, PointF size, float angle) {
        return region(turn(rectPoints(center, new PointF(Math.max(size.x, 1) * 8, size.y), 0), center, angle));
    }

    public static MeicamMaskRegionInfo circleRegionInfo(PointF center, PointF size, PointF assetSize, PointF liveWindowSize, float angle) {
        return region(turn(ellipsePoints(center, size), center, angle));
    }

    /** The rect of maskSize at center, its corners rounded by cornerRadiusRate. */
    public static MeicamMaskRegionInfo rectRegionInfo(PointF center, PointF maskSize, float cornerRadiusRate, float angle) {
        return region(turn(rectPoints(center, maskSize, cornerRadiusRate), center, angle));
    }

    public static MeicamMaskRegionInfo heartRegionInfo(PointF center, float width, float angle) {
        return region(turn(heartPoints(center, width), center, angle));
    }

    public static MeicamMaskRegionInfo starRegionInfo(PointF center, float width, float angle) {
        return region(turn(starPoints(center, width), center, angle));
    }

    /** From view pixels to the picture's normalized coordinates: its centre 0, its edges ±1, y up. */
    public static void mapViewToNormalized(MeicamPosition2D point, PointF liveWindowSize, PointF assetSize) {
        point.x = (point.x - liveWindowSize.x / 2) / (assetSize.x / 2);
        point.y = (liveWindowSize.y / 2 - point.y) / (assetSize.y / 2);
    }

    /**
     * Sets the model's region for its shape: size (in view pixels of the scaled clip) back to the
     * clip's own scale, centred at the window's centre moved by the mask's translation (mirrored with
     * the clip), then normalized. A type without a region leaves it as it is.
     */
    public static void prepareMaskRegionPoints(NvMaskModel model, PointF size, PointF liveWindowSize, PointF assetSize,
                                               PointF assetResolution, Transform propertyTransform) {
        if (size == null) {
            return;
        }
        float scale = Math.abs(propertyTransform.scaleX);
        PointF maskSize = new PointF(size.x / scale, size.y / scale);
        PointF center = new PointF(liveWindowSize.x / 2, liveWindowSize.y / 2 + model.transform.transformY);
        float angle = model.transform.rotation;
        if (propertyTransform.scaleX < 0) {
            angle = -angle;
            center.x -= model.transform.transformX;
        } else {
            center.x += model.transform.transformX;
        }
        switch (model.maskType) {
            case MaskZoomView.MaskType.LINE: model.regionInfo = lineRegionInfo(center, liveWindowSize, angle); break;
            case MaskZoomView.MaskType.MIRROR: model.regionInfo = mirrorRegionInfo(center, maskSize, angle); break;
            case MaskZoomView.MaskType.CIRCLE: model.regionInfo = circleRegionInfo(center, maskSize, assetSize, liveWindowSize, angle); break;
            case MaskZoomView.MaskType.RECT: model.regionInfo = rectRegionInfo(center, maskSize, model.cornerRadiusRate, angle); break;
            case MaskZoomView.MaskType.HEART: model.regionInfo = heartRegionInfo(center, maskSize.x, angle); break;
            case MaskZoomView.MaskType.STAR: model.regionInfo = starRegionInfo(center, maskSize.x, angle); break;
            default: return;
        }
        for (MeicamPosition2D point : model.regionInfo.getLocalRegionInfoArray().get(0).getPoints()) {
            mapViewToNormalized(point, liveWindowSize, assetSize);
        }
    }

    private static List<PointF> rectPoints(PointF c, PointF size, float cornerRadiusRate) {
        float hw = size.x / 2;
        float hh = size.y / 2;
        float r = Math.max(0, Math.min(cornerRadiusRate, 1)) * Math.min(hw, hh);
        List<PointF> points = new ArrayList<>();
        float[][] corners = {{hw - r, hh - r, 0}, {-hw + r, hh - r, 90}, {-hw + r, -hh + r, 180}, {hw - r, -hh + r, 270}};
        for (float[] corner : corners) {
            for (int i = 0; i <= (r > 0 ? 4 : 0); i++) {
                double a = Math.toRadians(corner[2] + i * 22.5);
                points.add(new PointF((float) (c.x + corner[0] + r * Math.cos(a)), (float) (c.y + corner[1] + r * Math.sin(a))));
            }
        }
        return points;
    }

    private static List<PointF> ellipsePoints(PointF c, PointF size) {
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < CURVE_POINTS; i++) {
            double a = 2 * Math.PI * i / CURVE_POINTS;
            points.add(new PointF((float) (c.x + size.x / 2 * Math.cos(a)), (float) (c.y + size.y / 2 * Math.sin(a))));
        }
        return points;
    }

    /** A five-pointed star with its top point up, width across. */
    private static List<PointF> starPoints(PointF c, float width) {
        List<PointF> points = new ArrayList<>();
        float outer = width / 2;
        for (int i = 0; i < 10; i++) {
            double a = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : outer * 0.382f;
            points.add(new PointF((float) (c.x + r * Math.cos(a)), (float) (c.y + r * Math.sin(a))));
        }
        return points;
    }

    /** The heart curve x = 16 sin³t, y = 13 cos t - 5 cos 2t - 2 cos 3t - cos 4t, width across. */
    private static List<PointF> heartPoints(PointF c, float width) {
        List<PointF> points = new ArrayList<>();
        float k = width / 34;
        for (int i = 0; i < CURVE_POINTS; i++) {
            double t = 2 * Math.PI * i / CURVE_POINTS;
            double x = 16 * Math.pow(Math.sin(t), 3);
            double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
            points.add(new PointF((float) (c.x + x * k), (float) (c.y - y * k)));
        }
        return points;
    }

    private static List<PointF> turn(List<PointF> points, PointF center, float angle) {
        List<PointF> turned = new ArrayList<>();
        for (PointF point : points) {
            turned.add(getPointByAngle(point, center, angle));
        }
        return turned;
    }

    private static Path path(List<PointF> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        path.close();
        return path;
    }

    private static MeicamMaskRegionInfo region(List<PointF> points) {
        MeicamMaskRegionInfo info = new MeicamMaskRegionInfo();
        MeicamMaskRegionInfo.RegionInfo regionInfo = new MeicamMaskRegionInfo.RegionInfo(NvsMaskRegionInfo.MASK_REGION_TYPE_POLYGON);
        for (PointF point : points) {
            regionInfo.getPoints().add(new MeicamPosition2D(point.x, point.y));
        }
        info.addRegionInfo(regionInfo);
        return info;
    }
}
