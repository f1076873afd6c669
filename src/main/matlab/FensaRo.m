function FensaRo(inFile, outFile, niter)
% FensaRo  Speckle reducing anisotropic diffusion (Yu and Acton): reads the image inFile (an RGB
% image is made grey), applies niter iterations and writes the result to outFile.
if ischar(niter)
  niter = str2double(niter);
end
I = imread(inFile);
if ndims(I) == 3
  I = rgb2gray(I);
end
J = double(I) + 1;
lambda = 0.25;
for k = 1:niter
  q0sq = var(J(:)) / mean(J(:))^2;
  dN = J([1 1:end-1], :) - J;
  dS = J([2:end end], :) - J;
  dW = J(:, [1 1:end-1]) - J;
  dE = J(:, [2:end end]) - J;
  G2 = (dN.^2 + dS.^2 + dW.^2 + dE.^2) ./ J.^2;
  L = (dN + dS + dW + dE) ./ J;
  qsq = (G2 / 2 - L.^2 / 16) ./ (1 + L / 4).^2;
  c = 1 ./ (1 + (qsq - q0sq) / (q0sq * (1 + q0sq)));
  c = min(max(c, 0), 1);
  D = c([2:end end], :) .* dS + c .* dN + c(:, [2:end end]) .* dE + c .* dW;
  J = J + lambda / 4 * D;
end
imwrite(uint8(J - 1), outFile);
end
