/*
 * Static OpenCV and ZXing helpers that read an image file into a Mat, find four marker rectangles,
 * straighten the image with a perspective warp and decode barcodes. The marker search uses an
 * inverted adaptive threshold, removes specks with an erode-then-dilate pass and takes external
 * contours. It keeps four-vertex shapes whose side ratio lies between 1.2 and 2.8, then picks the
 * four extreme ones. Callers pass that list back, ordered left-top, left-bottom, right-bottom,
 * right-top, to optimizeImage and getBarCode, which read the rectangles by index. Each public
 * method taking a file path returns false or null when the file cannot be turned into a bitmap.
 */
package cn.melnetra.android.student.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import cn.melnetra.android.common.util.ImageTools;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class ImageProcessor {
   /**
    * Draws every external contour left after thresholding and denoising, with no shape filtering,
    * in colour (240,72,72) at thickness 5 onto the contrast-enhanced image and saves it. The image
    * is enhanced before thresholding here, unlike in findFeaturePoints, so the contours drawn may
    * differ from the ones used there.
    */
   @DebugLog
    public static boolean showFeaturePoints(String inFilePath, String outFilePath){
        Mat srcMatImage = readFileImage(inFilePath);

        if( null == srcMatImage ){
            return false;
        }
        Mat thresoldMat		 = new Mat();
        Mat hieratchy		 = new Mat();
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();

        srcMatImage = enhanceGreyContract(srcMatImage);

        srcMatImage.copyTo(thresoldMat);

        Mat denoisedMat 	 = denoising(adaptiveBinary_threshold(thresoldMat));

        Imgproc.findContours(denoisedMat, contours, hieratchy,
                Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        Imgproc.drawContours(srcMatImage, contours, -1, new Scalar(240, 72, 72),5);

        Bitmap outBitMapImage = Bitmap.createBitmap(srcMatImage.cols(),
                srcMatImage.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(srcMatImage, outBitMapImage);

        return ImageTools.savePhotoToSDCard(outBitMapImage, outFilePath);

    }
    /**
     * Returns null when the file cannot be read and an empty list when fewer than four candidate
     * markers exist. Otherwise it returns four rectangles in left-top, left-bottom, right-bottom,
     * right-top order.
     */
    @DebugLog
    public static List<Rect> findFeaturePoints(String inFileName){
        Mat srcImageMat = null;
        List<Rect> featuresList = null;
        srcImageMat = readFileImage(inFileName);
        if( null == srcImageMat ){
            return featuresList;
        }
        Mat imageMat = new Mat();
        srcImageMat.copyTo(imageMat);
        return findFeaturePoints(imageMat);
    }
    @DebugLog
    private static List<Rect> findFeaturePoints( Mat inImage ){

        Mat srcMatImage		 = new Mat();
        Mat hieratchy		 = new Mat();
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();


        Mat thresoldMat		 = adaptiveBinary_threshold(inImage);
        Mat denoisedMat 	 = denoising(thresoldMat);

        // RETR_EXTERNAL keeps only outermost contours, so a hollow marker yields one contour
        // rather than an outer and inner pair.
        Imgproc.findContours(denoisedMat, contours, hieratchy,
                Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);


        // 以下筛选条件不能任意加多，以免过滤掉一些定位角
        List<MatOfPoint> contourFeature = new ArrayList<MatOfPoint>();
        Rect boundRect = null ;
        Rect boundleftTop = null ;
        Rect boundleftBottom = null ;
        Rect boundrightBottom = null ;
        Rect boundrightTop = null ;
        for(int i = 0; i < contours.size(); i++){
            MatOfPoint contour = contours.get(i);

            MatOfPoint2f temp = new MatOfPoint2f( contour.toArray() );
            // A tolerance of 10% of the perimeter is coarse, so slightly rounded or jagged
            // rectangles still reduce to four vertices. For a 200 px perimeter, the approximation
            // may stray up to 20 px from the outline.
            double epsilon = Imgproc.arcLength(temp, true) * 0.1;
            MatOfPoint2f result = new MatOfPoint2f();
            Imgproc.approxPolyDP(temp, result, epsilon, true);
            long total = result.total();
            if( total == 4  ){
                boundRect = Imgproc.boundingRect(contour);
                // Boxes under 5 px on either side are treated as noise.
                if( boundRect.width < 5 || boundRect.height < 5)
                    continue;
                float ratioValidate = (float)boundRect.width/boundRect.height;
                // The ratio is taken long side over short, so orientation does not matter: a 30x12
                // box gives 2.5 and is kept, while a 20x20 box gives 1.0 and is rejected.
                if( boundRect.width > boundRect.height ){
                    ratioValidate = (float) boundRect.width/boundRect.height;
                }else{
                    ratioValidate = (float)boundRect.height/boundRect.width;
                }
                if ( ratioValidate < 1.2 || ratioValidate > 2.8 )
                    continue;
                contourFeature.add( contour );
            }
        }

        // Fewer than four candidates yields an empty list, which differs from the null the
        // file-path overload returns for an unreadable file.
        if( contourFeature.size() < 4 ){
            return new ArrayList<Rect>();
        }else{
            // pick the extreme corners by x+y and y-x
            boundRect     = Imgproc.boundingRect(contourFeature.get(0));
            // Each corner starts as the first candidate, and later candidates replace it on ties
            // because the tests use <= and >=. One rectangle may win several corners. Example:
            // markers at (10,10), (10,200), (300,200) and (300,10) give smallest x+y 20 for
            // left-top, largest y-x 190 for left-bottom, largest x+y 500 for right-bottom and
            // smallest y-x -290 for right-top.
            boundleftTop =  boundRect.clone();
            boundleftBottom =  boundRect.clone();
            boundrightBottom =  boundRect.clone();
            boundrightTop =  boundRect.clone();

            for (  int i = 1; i < contourFeature.size(); i++ ){
                MatOfPoint contour = contourFeature.get(i);
                boundRect = Imgproc.boundingRect(contour);
                if( boundRect.x +  boundRect.y <= boundleftTop.x + boundleftTop.y){
                    boundleftTop = boundRect.clone();
                }
                if( boundRect.y -  boundRect.x >= boundleftBottom.y - boundleftBottom.x){
                    boundleftBottom = boundRect.clone();
                }
                if( boundRect.x +  boundRect.y >= boundrightBottom.x + boundrightBottom.y){
                    boundrightBottom = boundRect.clone();
                }
                if( boundRect.y -  boundRect.x <= boundrightTop.y - boundrightTop.x){
                    boundrightTop = boundRect.clone();
                }
            }

            // fixTrapezoid and getBarCode assume this order when reading indexes 0 to 3.
            List<Rect> features = new ArrayList<>();
            features.add(boundleftTop);
            features.add(boundleftBottom);
            features.add(boundrightBottom);
            features.add(boundrightTop);
            return features;
        }


    }

    /**
     * The whole image is copied first, so the returned region is a view into that copy rather than
     * into the caller's Mat. rect must lie inside the image.
     */
    @DebugLog
    private static Mat croppingImage( Mat inImage, Rect rect){
        Mat newImage = new Mat();
        inImage.copyTo(newImage);

        Mat outImage = new Mat(newImage,rect);
        return outImage;
    }

    /**
     * Saves the region roi of the file image as an RGB_565 bitmap. Returns false when the file
     * cannot be read, otherwise whatever the save reports.
     */
    @DebugLog
    public static boolean croppingImage( String inFileName, String outFileName, Rect roi ){

        boolean result = false;
        Mat srcImageMat = null;
        srcImageMat = readFileImage(inFileName);
        if( null == srcImageMat ){
            return result;
        }
        Mat newImage = new Mat();
        srcImageMat.copyTo(newImage);

        Mat outMatImage = new Mat(newImage,roi);
        Bitmap outBitMapImage = Bitmap.createBitmap(outMatImage.cols(),
                outMatImage.rows(), Bitmap.Config.RGB_565);
        Utils.matToBitmap(outMatImage, outBitMapImage);
        result = ImageTools.savePhotoToSDCard(outBitMapImage, outFileName);

        return result;
    }
    /**
     * Returns null when ImageTools yields no bitmap. Otherwise Utils.bitmapToMat fills a
     * four-channel RGBA Mat, which adaptiveBinary and adaptiveBinary_threshold convert to grey.
     */
    @DebugLog
    private static Mat readFileImage( String filePath ){
        Mat srcImageMat = null;
        Bitmap srcBitmap = ImageTools.convertToBitmapWithoutCompress(filePath);
        if( null == srcBitmap ){
            return srcImageMat;
        }
        else {
            srcImageMat = new Mat();
            Utils.bitmapToMat(srcBitmap, srcImageMat);
        }
        return  srcImageMat;
    }
    /**
     * Binarizes against a local mean. blockSize is about a sixteenth of the width, bumped to the
     * next odd number because adaptiveThreshold needs an odd size: width 720 gives 46 and then 47,
     * while width 640 gives 41. THRESH_BINARY_INV with offset 30 sets a pixel to 255 only when it
     * is at least 30 below its neighbourhood mean, so dark marks become white foreground for
     * findContours.
     */
    @DebugLog
    private static Mat adaptiveBinary_threshold( Mat inImage ){
        Mat srcMatImage = new Mat();
        inImage.copyTo(srcMatImage);
        if (srcMatImage.channels() != 1)
            Imgproc.cvtColor(srcMatImage, srcMatImage,
                    Imgproc.COLOR_BGR2GRAY);
        int blockSize = srcMatImage.cols() / 16 + 1;
        if ((blockSize % 2) == 0) {
            blockSize += 1;
        }
        Imgproc.adaptiveThreshold(srcMatImage, srcMatImage, 255,
                Imgproc.ADAPTIVE_THRESH_MEAN_C,
                Imgproc.THRESH_BINARY_INV, blockSize, 30);

        return srcMatImage;
    }
    /**
     * Same block size and offset as adaptiveBinary_threshold, but not inverted: dark marks go to 0
     * and everything else to 255.
     */
    @DebugLog
    private static Mat adaptiveBinary( Mat inImage ){
        Mat srcMatImage = new Mat();

        inImage.copyTo(srcMatImage);
        if (srcMatImage.channels() != 1)
            Imgproc.cvtColor(srcMatImage, srcMatImage,
                    Imgproc.COLOR_BGR2GRAY);
        int blockSize = srcMatImage.cols() / 16 + 1;
        if ((blockSize % 2) == 0) {
            blockSize += 1;
        }
        Imgproc.adaptiveThreshold(srcMatImage, srcMatImage, 255,
                Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY,
                blockSize, 30);
        return srcMatImage;
    }
    /**
     * Morphological opening. Erosion followed by dilation with the same rectangle removes white
     * specks smaller than the kernel, then restores the size of larger shapes. The kernel comes
     * from the longer side divided by 150 with integer division. A portrait image 3000 rows tall
     * gives Size(40, 20), that is 40 wide and 20 high; a landscape image 3000 columns wide gives
     * 20 wide and 40 high.
     */
    @DebugLog
    private static Mat denoising(Mat inImage) {
        Mat erodeImageMat = new Mat();
        Mat dilateImageMat = new Mat();
        Size ksize;
        int width = inImage.cols();
        int height = inImage.rows();
        int paramA = 150;

        if (height > width) {
            ksize = new Size(height/paramA*2, height/paramA);
        } else {
            ksize = new Size(width/paramA, width/paramA*2);
        }
        Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, ksize);
        Imgproc.erode(inImage, erodeImageMat, element);
        Imgproc.dilate(erodeImageMat, dilateImageMat, element);
        return dilateImageMat;
    }
    /**
     * Output is the non-inverted adaptive binarization blended 30/70 with its own 3x3 Gaussian
     * blur, which softens the hard black-white edges. It is single-channel and the same size as
     * the input, so rectangles found on the original still line up.
     */
    @DebugLog
    public static Mat enhanceGreyContract( Mat inImage ){
        Mat srcImage = new Mat();
        inImage.copyTo(srcImage);
        Mat  blurImage = new Mat();
        Mat  outImage = new Mat();
        Mat thresoldImage = adaptiveBinary(srcImage);

        Imgproc.GaussianBlur(thresoldImage, blurImage, new Size(3, 3), 0);
        Core.addWeighted(thresoldImage, 0.3, blurImage, 0.7, 0, outImage);
        return  outImage;

    }
    /**
     * Maps the outer corner of each marker onto an axis-aligned rectangle, warps the whole image,
     * then crops to that rectangle. The outer corners are the top-left of left-top, bottom-left of
     * left-bottom, bottom-right of right-bottom and top-right of right-top. If the crop would have
     * no width or height, the unwarped input is returned instead.
     */
    @DebugLog
    private static Mat fixTrapezoid( Mat inImage,  List<Rect> boundRects )
    {
        Rect boundleftTop = boundRects.get(0);
        Rect boundleftBottom = boundRects.get(1);
        Rect boundrightBottom =boundRects.get(2);
        Rect boundrightTop =  boundRects.get(3);

        List<Point> pointSrc = new ArrayList<Point>();

        pointSrc.add(new Point( boundleftTop.x,boundleftTop.y));
        pointSrc.add(new Point( boundleftBottom.x,boundleftBottom.y+boundleftBottom.height));
        pointSrc.add(new Point( boundrightBottom.x+boundrightBottom.width,boundrightBottom.y+boundrightBottom.height));
        pointSrc.add(new Point(boundrightTop.x+boundrightTop.width,boundrightTop.y));

        Mat srcMat = new Mat(4,1,CvType.CV_32FC2);
        // Points are written left-top, right-top, left-bottom, right-bottom rather than in
        // pointSrc order. dstMat uses the same order, so each source corner pairs with its
        // destination.
        srcMat.put(0, 0,
                pointSrc.get(0).x,pointSrc.get(0).y,
                pointSrc.get(3).x,pointSrc.get(3).y,
                pointSrc.get(1).x,pointSrc.get(1).y,
                pointSrc.get(2).x,pointSrc.get(2).y
        );

        Point pointLT = new Point(), pointLB = new Point(), pointRB = new Point(), pointRT = new Point();
        // Each destination edge takes the inner of its two markers: the larger left x, the larger
        // top y, the smaller bottom y and the smaller right x. Example: left-top x 10 and
        // left-bottom x 14 put both left corners at x 14.
        if( boundleftTop.x > boundleftBottom.x ){
            pointLT.x = boundleftTop.x;
            pointLB.x = boundleftTop.x;
        }
        else{
            pointLT.x = boundleftBottom.x;
            pointLB.x = boundleftBottom.x;
        }
        if( boundleftTop.y > boundrightTop.y){
            pointLT.y = boundleftTop.y;
            pointRT.y = boundleftTop.y;
        }
        else{
            pointLT.y = boundrightTop.y;
            pointRT.y = boundrightTop.y;
        }
        if( (boundleftBottom.y+boundleftBottom.height) <  (boundrightBottom.y+boundrightBottom.height )){
            pointLB.y = boundleftBottom.y+boundleftBottom.height;
            pointRB.y = boundleftBottom.y+boundleftBottom.height;
        }
        else{
            pointLB.y = boundrightBottom.y+boundrightBottom.height;
            pointRB.y = boundrightBottom.y+boundrightBottom.height;
        }
        if( (boundrightTop.x+boundrightTop.width) <  (boundrightBottom.x+boundrightBottom.width) ){
            pointRT.x = boundrightTop.x+boundrightTop.width;
            pointRB.x = boundrightTop.x+boundrightTop.width;
        }
        else {
            pointRT.x = boundrightBottom.x+boundrightBottom.width;
            pointRB.x = boundrightBottom.x+boundrightBottom.width;
        }

        List<Point> point2fsDst = new ArrayList<Point>();
        point2fsDst.add(pointLT);
        point2fsDst.add(pointLB);
        point2fsDst.add(pointRB);
        point2fsDst.add(pointRT);

        Mat dstMat = new Mat(4,1,CvType.CV_32FC2);
        dstMat.put(0, 0,
                pointLT.x,pointLT.y,
                pointRT.x,pointRT.y,
                pointLB.x,pointLB.y,
                pointRB.x,pointRB.y
        );

        Mat perspective_matrix = Imgproc.getPerspectiveTransform( srcMat, dstMat );
        Mat destImage = new Mat();
        // The output keeps the input size, so the destination corners serve directly as crop
        // coordinates.
        Imgproc.warpPerspective(inImage, destImage, perspective_matrix, inImage.size());

        Rect cropRect = new Rect();
        cropRect.x = (int) pointLT.x;
        cropRect.y = (int) pointLT.y;
        cropRect.width = (int) (pointRT.x - pointLT.x);
        cropRect.height = (int) (pointLB.y - pointLT.y);
        if( cropRect.width > 0 && cropRect.height > 0){
            Mat inMat = new Mat();
            inMat = croppingImage(destImage, cropRect);
            return inMat;
        }
        else{
            return inImage;
        }
    }
    /**
     * Returns null for anything other than four rectangles. Otherwise it straightens the
     * contrast-enhanced image, so the result is single-channel.
     */
    @DebugLog
    private static Mat optimizeImage(Mat inImage, List<Rect> inImageRect){
        if (inImageRect.size() != 4) {
            return null;
        }
        Mat enhanceImage = enhanceGreyContract(inImage);

        return fixTrapezoid(enhanceImage, inImageRect);
    }

    /**
     * 这个接口用来优化图片质量，包括透视校正，增强灰度对比
     */
    @DebugLog
    public static boolean optimizeImage(String inFileName, String outFileName, List<Rect> inImageRect){
        boolean result = false;
        Mat srcImageMat = null;
        // The count is checked before the file is read, so the private overload's null return for
        // a wrong count is never reached from here.
        if (inImageRect.size() != 4) {
            return false;
        }
        srcImageMat = readFileImage(inFileName);
        if( null == srcImageMat ){
            return result;
        }
        Mat imageMat = new Mat();
        srcImageMat.copyTo(imageMat);
        // The saved image is the enhanced, straightened one, not the original colours.
        srcImageMat = optimizeImage(srcImageMat, inImageRect);

        Bitmap outImage = Bitmap.createBitmap(srcImageMat.cols(), srcImageMat.rows(), Bitmap.Config.RGB_565);
        Utils.matToBitmap(srcImageMat, outImage);
        result = ImageTools.savePhotoToSDCard(outImage, outFileName);

        return result;
    }
    /**
     * Decodes the Mat as a whole. It becomes an ARGB bitmap whose pixels feed a ZXing luminance
     * source with a hybrid binarizer, and MultiFormatReader then tries to decode it. When nothing
     * decodes and the image is taller than wide, one more attempt is made rotated by 90 degrees; a
     * wider image returns null.
     */
    @DebugLog
    private static String recognizeImage(Mat barImageMat) {

        Bitmap barBitMapImage =  Bitmap.createBitmap(barImageMat.cols(),
                barImageMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(barImageMat, barBitMapImage);
        if(null==barBitMapImage) {
            Log.e("error", "convertMatToBitmap fail");
            return null;
        }

        int width = barBitMapImage.getWidth();
        int height = barBitMapImage.getHeight();
        int greyPixels[] = new int[width*height];
        barBitMapImage.getPixels(greyPixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, greyPixels);

        Result skewResult;
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader multiFormatReader = new MultiFormatReader();
            skewResult = multiFormatReader.decodeWithState(binaryBitmap);
        } catch (ReaderException re) {
            if( barImageMat.width() < barImageMat.height()){
                return recognizeImage90Degrees(barImageMat);
            }
            return null;
        }

        return skewResult.getText();
    }

    /**
     * 这个接口用来识别图片中的条形码到
     */
    @DebugLog
    public static String recognizeImage(String barImagePath) {
        // Decodes the whole file image without cropping to any marker region. Returns null when
        // the file cannot be read or nothing is found.
        Mat srcImageMat = readFileImage(barImagePath);
        if( null == srcImageMat ){
            return null;
        }
        return recognizeImage(srcImageMat);
    }

    /**
     * Searches four strips between the markers in turn (left, right, top, bottom) and returns the
     * first non-empty decode, or null. Side strips span the gap between the two markers on that
     * side, widened by ew on either side. Top and bottom strips span the gap between their markers
     * and start ew above them.
     */
    @DebugLog
    private static String getBarCode(Mat image, List<Rect> features){

        if (features.size() != 4){
            return null;
        }
        Mat inImageMat = new Mat();
        image.copyTo(inImageMat);

        if ( features.size() != 4){
            return null;
        }
        else{

            Rect boundleftTop = features.get(0);
            Rect boundleftBottom = features.get(1);
            Rect boundrightBottom =features.get(2);
            Rect boundrightTop =  features.get(3);

            int ew = 50;
            int rx = 0;
            int cy = 0;
            int rw = 0;
            int rh = 0;
            // get left barcode
            if( boundleftTop.x < boundleftBottom.x ){
                rx = boundleftTop.x;
            }else{
                rx = boundleftBottom.x;
            }
            // Example: a 40x30 left-top marker at (100,80) and a left-bottom marker at (95,600)
            // give rx 95-50=45, cy 80+30=110, rw 40+100=140 and rh 600-110=490.
            rx = rx - ew;
            if( rx < 0 ){
                rx = 0;
            }
            cy = boundleftTop.y + boundleftTop.height;
            rw = boundleftTop.width + 2*ew;
            rh = boundleftBottom.y - cy;

            // Only the far edge is trimmed here, since rx and cy were already clamped to 0.
            if( (rx+rw) > inImageMat.width() ){
                rw = inImageMat.width() - rx ;
            }
            if( (cy + rh) > inImageMat.height() ){
                rh = inImageMat.height() - cy ;
            }

            Rect barRect = new Rect(rx,cy,rw,rh);

            // Markers that overlap or are out of order give a non-positive size, and the strip is
            // then skipped rather than cropped.
            if( rw > 0 && rh > 0){
                Mat eleocrBarImage = croppingImage(inImageMat, barRect);

                String result = recognizeImage(eleocrBarImage);

                if( null != result && result.length() > 0){
                    return result;
                }
            }

            // get right barcode
            if( boundrightTop.x < boundrightBottom.x ){
                rx = boundrightTop.x;
            }else{
                rx = boundrightBottom.x;
            }
            rx = rx - ew;
            if( rx < 0 ){
                rx = 0;
            }
            cy = boundrightTop.y + boundrightTop.height;
            rw = boundrightTop.width + 2*ew;
            rh = boundrightBottom.y - cy;

            if( (rx+rw) > inImageMat.width() ){
                rw = inImageMat.width() - rx ;
            }
            if( (cy + rh) > inImageMat.height() ){
                rh = inImageMat.height() - cy ;
            }
            barRect = new Rect(rx,cy,rw,rh);
            if( rw > 0 && rh > 0) {
                Mat eleocrBarImage = croppingImage(inImageMat, barRect);

                String result = recognizeImage(eleocrBarImage);
                if( null != result && result.length() > 0) {
                    return result;
                }
            }
            // get top barcode
            if( boundleftTop.y < boundrightTop.y ){
                cy = boundleftTop.y;
            }else{
                cy = boundrightTop.y;
            }
            // Example: top markers at y 80 and 85 give cy 30. With left-top at x 100, width 40,
            // height 30, and right-top at x 900, the strip starts at x 140, is 760 wide and 130
            // high.
            cy  = cy - ew ;
            if( cy < 0 ){
                cy = 0;
            }
            rx = boundleftTop.x + boundleftTop.width;
            rw = boundrightTop.x - rx ;
            rh = boundleftTop.height + 2*ew;

            if( (rx+rw) > inImageMat.width() ){
                rw = inImageMat.width() - rx ;
            }
            if( (cy + rh) > inImageMat.height() ){
                rh = inImageMat.height() - cy ;
            }
            barRect = new Rect(rx,cy,rw,rh);
            if( rw > 0 && rh > 0){
                Mat eleocrBarImage = croppingImage(inImageMat, barRect);
                String result = recognizeImage(eleocrBarImage);
                if( null != result && result.length() > 0) {
                    return result;
                }
            }
            // get bottom barcode
            if( boundleftBottom.y < boundrightBottom.y ){
                cy = boundleftBottom.y;
            }else{
                cy = boundrightBottom.y;
            }
            cy = cy - ew ;
            if( cy < 0 ){
                cy = 0;
            }
            rx = boundleftBottom.x + boundleftBottom.width;
            rw = boundrightBottom.x - rx ;
            rh = boundleftBottom.height + 2*ew;

            if( (rx+rw) > inImageMat.width() ){
                rw = inImageMat.width() - rx ;
            }
            if( (cy + rh) > inImageMat.height() ){
                rh = inImageMat.height() - cy ;
            }
            barRect = new Rect(rx,cy,rw,rh);
            if( rw > 0 && rh > 0){
                Mat eleocrBarImage = croppingImage(inImageMat, barRect);
                String result = recognizeImage(eleocrBarImage);

                if( null != result && result.length() > 0) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Rotates the image 90 degrees through an Android Matrix, so width and height swap, then
     * decodes once with the same ZXing steps. It makes no further fallback, so the recursion from
     * recognizeImage stops here.
     */
    @DebugLog
    private static  String recognizeImage90Degrees(Mat inImage) {
        Mat image = new Mat();
        inImage.copyTo(image);

        Bitmap tempBitImage =  Bitmap.createBitmap(inImage.cols(),
                inImage.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(image, tempBitImage);

        Matrix m = new Matrix();
        m.setRotate(90);
        Bitmap temp = Bitmap.createBitmap(tempBitImage, 0, 0, tempBitImage.getWidth(),
                tempBitImage.getHeight(), m, true);
        // bitmapToMat refills image at the rotated dimensions.
        Utils.bitmapToMat(temp, image);

        Bitmap barBitMapImage =  Bitmap.createBitmap(image.cols(),
                image.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(image, barBitMapImage);

        if(null==barBitMapImage) {
            Log.e("error", "convertMatToBitmap fail");
            return null;
        }

        int width = barBitMapImage.getWidth();
        int height = barBitMapImage.getHeight();
        int greyPixels[] = new int[width*height];
        barBitMapImage.getPixels(greyPixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, greyPixels);

        Result skewResult;
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader multiFormatReader = new MultiFormatReader();
            skewResult = multiFormatReader.decodeWithState(binaryBitmap);
        } catch (ReaderException re) {
            return null;
        }
        return skewResult.getText();
    }

    /**
     * 这个接口用来识别已经校正的图片中的条形码，并且将条形码识别的文字返回
     */

    @DebugLog
    public static String getBarCode(String inFilePath, List<Rect> inImageRect){
        Mat srcImageMat = null;
        srcImageMat = readFileImage(inFilePath);
        if( null == srcImageMat  ){
            return null;
        }
        String result = null;
        // Anything other than exactly four rectangles returns null without a decode attempt.
        if (inImageRect.size() == 4) {
            result = getBarCode(srcImageMat,inImageRect);
            // The enhanced image is tried only after the original fails. Enhancement keeps the
            // image size, so the same rectangles still mark the right strips.
            if( result == null ){
                Mat enhanceImageMat = enhanceGreyContract(srcImageMat);
                result = getBarCode(enhanceImageMat,inImageRect);
            }
        }


        return result;
    }

}
