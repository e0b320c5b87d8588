package com.jaltebex.android.floatinghearts;

public final class R {

    private R(){}
    
    public final static class attr{
    
    private attr(){}
        
        public static final int antiAliasingType = 0x7f04004a;
        public static final int bitsAlpha = 0x7f04007e;
        public static final int bitsBlue = 0x7f04007f;
        public static final int bitsDepth = 0x7f040080;
        public static final int bitsGreen = 0x7f040081;
        public static final int bitsRed = 0x7f040082;
        public static final int floating_time_coeff = 0x7f040228;
        public static final int frameRate = 0x7f04024c;
        public static final int isTransparent = 0x7f040290;
        
        
        public static final int multiSampleCount = 0x7f040387;
        public static final int renderMode = 0x7f0403f2;
        public static final int size_coeff = 0x7f040495;
        
        
        
        public static final int x_max = 0x7f040595;
            
        
        
    }

    public final static class id{
        
        private id(){}
        public static final int RENDER_CONTINUOUS = 0x7f0a0035;
        public static final int RENDER_WHEN_DIRTY = 0x7f0a0036;
        public static final int coverage = 0x7f0a0137;
        public static final int multisample = 0x7f0a03dd;
        
    }

    public final static class layout{
        private layout(){}

        public static final int hearts = 0x7f0d0093;

        
    }

    public final static class raw{

        private raw(){

        }

        public static final int blend_add_fragment_shader = 0x7f110002;
        public static final int blend_screen_fragment_shader = 0x7f110003;
        public static final int blur_fragment_shader = 0x7f110004;
        public static final int color_threshold_shader = 0x7f110028;
        public static final int copy_fragment_shader = 0x7f110029;
        public static final int fog_fragment_shader = 0x7f11002a;
        
        public static final int fxaa_fragment_shader = 0x7f11002b;
        public static final int fxaa_vertex_shader = 0x7f11002c;
        public static final int grey_scale_fragment_shader = 0x7f11002d;
        public static final int minimal_vertex_shader = 0x7f110030;
        public static final int scanline_fragment_shader = 0x7f110031;
        public static final int sepia_fragment_shader = 0x7f110032;
        public static final int vignette_fragment_shader = 0x7f110033;


    }



    
public static final class string{
    private string(){}

    public static final int app_name = 0x7f12001f;
}

public static final class styleable{

        private styleable(){}

        public static final int[] HeartsView = { 0x7f040228, 0x7f040495, 0x7f040595 };
        public static final int HeartsView_floating_time_coeff = 0;
        public static final int HeartsView_size_coeff = 1;
        public static final int HeartsView_x_max = 2;
        public static final int[] SurfaceView = { 0x7f04004a, 0x7f04007e, 0x7f04007f, 
            0x7f040080, 0x7f040081, 0x7f040082, 
            0x7f04024c, 0x7f040290, 0x7f040387, 
            0x7f0403f2 };
        public static final int SurfaceView_antiAliasingType = 0;
        public static final int SurfaceView_bitsAlpha = 1;
        public static final int SurfaceView_bitsBlue = 2;
        public static final int SurfaceView_bitsDepth = 3;
        public static final int SurfaceView_bitsGreen = 4;
        public static final int SurfaceView_bitsRed = 5;
        public static final int SurfaceView_frameRate = 6;
        public static final int SurfaceView_isTransparent = 7;
        
        
        public static final int SurfaceView_multiSampleCount = 8;
        public static final int SurfaceView_renderMode = 9;
        public static final int[] TextureView = { 0x7f04004a, 0x7f04007e, 0x7f04007f, 
            0x7f040080, 0x7f040081, 0x7f040082, 
            0x7f04024c, 0x7f040387, 0x7f0403f2 };
        public static final int TextureView_antiAliasingType = 0;
        public static final int TextureView_bitsAlpha = 1;
        public static final int TextureView_bitsBlue = 2;
        public static final int TextureView_bitsDepth = 3;
        public static final int TextureView_bitsGreen = 4;
        public static final int TextureView_bitsRed = 5;
        public static final int TextureView_frameRate = 6;
        
        
        public static final int TextureView_multiSampleCount = 7;
        public static final int TextureView_renderMode = 8;
    }

}
